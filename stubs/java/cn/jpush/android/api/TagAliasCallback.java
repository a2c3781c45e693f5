package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for JPush's alias/tags answer: code 0 is success. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
