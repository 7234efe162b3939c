/*
 * Reads single values from a named private SharedPreferences file, creating nothing when the file
 * or key is absent.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;

/**
 * SharedPreferences 读取
 */
public class DBUtil {

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static String getString(Context context, String file, String key) {
        // A missing key returns "" rather than null, so callers need no null check.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }
}
