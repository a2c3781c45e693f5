/*
 * Lazily created singleton over one private SharedPreferences file named "SharedPreferences".
 * Writes use apply, which updates memory at once and writes to disk asynchronously. Missing
 * strings read as "" and missing booleans as false.
 */
package com.brimelin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brimelin.common.CommonAppContext;

import java.util.Map;

/**
 * SharedPreferences存储
 */
public class SpUtil {
    private static SpUtil sInstance;
    private SharedPreferences mSharedPreferences;

    private SpUtil() {
        mSharedPreferences = CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        if (sInstance == null) {
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    public void setStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void setMultiStringValue(Map<String, String> pairs) {
        // A null or empty map writes nothing and opens no editor.
        if (pairs == null || pairs.size() == 0) {
            return;
        }
        // One editor for all pairs, so they are applied together in one apply.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (Map.Entry<String, String> entry : pairs.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * Results line up with the keys by index, so ("a","b") gives {value of a, value of b}. Null or
     * no keys returns null, not an empty array.
     */
    public String[] getMultiStringValue(String... keys) {
        if (keys == null || keys.length == 0) {
            return null;
        }
        String[] result = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // Absent keys give "" rather than null.
            result[i] = mSharedPreferences.getString(keys[i], "");
        }
        return result;
    }

    public void setBooleanValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public void removeValue(String... keys) {
        // All keys are removed in one apply, and passing no keys applies an empty edit.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
