/*
 * Keeps one cached token string and its save time in a private SharedPreferences file. Data and
 * time are written by separate calls and edits, so callers must save both to keep them paired.
 */
package com.unicom.xiaowo.account.shield.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 取号 token 的本地存储：一份 token JSON 及其保存时间（毫秒）
 */
public class CacheStorage {

    private static final String PREFS = "unicom_token_cache";
    private static final String KEY_DATA = "data";
    private static final String KEY_TIME = "time";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means every caller shares the same preference
        // file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String data) {
        // apply writes to disk asynchronously, but the in-memory value is visible to reads right
        // away.
        prefs(context).edit().putString(KEY_DATA, data).apply();
    }

    public static void saveTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_TIME, time).apply();
    }

    /** 没有保存时为 0 */
    public static long getTime(Context context) {
        return prefs(context).getLong(KEY_TIME, 0L);
    }

    /** 没有保存时为空串 */
    public static String getData(Context context) {
        return prefs(context).getString(KEY_DATA, "");
    }
}
