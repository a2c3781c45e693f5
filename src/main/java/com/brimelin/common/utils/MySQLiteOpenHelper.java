/*
 * Opens the mydoctor.db database at a version chosen by the caller and creates a doctors table
 * with one text column on first use. When the stored version is lower than the requested one,
 * onUpgrade checks the table's columns and adds mydoctor only if it is missing, leaving existing
 * rows in place.
 */
package com.brimelin.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    // 数据库名称
    public static final String DATABASE_NAME = "mydoctor.db";

    private final static String TAG = "MySQLiteOpenHelper";

    /**
     * Kept private so every instance opens the DATABASE_NAME file with the default cursor factory.
     */
    private MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * SQLiteOpenHelper rejects a version below 1. Raising the number on a later install is what
     * triggers onUpgrade.
     */
    public MySQLiteOpenHelper(Context context, int version) {
        this(context, DATABASE_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.d(TAG, "onCreate");
        sqLiteDatabase.execSQL("create table doctors(mydoctor text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade: oldVersion" + oldVersion + " newVersion=" + newVersion);
        // onCreate already makes the column; only a table without it gets it added.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from doctors limit 0", null);
        if (cursor.getColumnIndex("mydoctor") == -1) {
            sqLiteDatabase.execSQL("alter table doctors add mydoctor text");
        }
        cursor.close();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        Log.d(TAG, "onOpen");
    }
}
