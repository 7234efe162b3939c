/*
 * Thin wrappers over android.util.Log that use the fixed U8SDK tag, except for the two-argument d,
 * which takes a caller-supplied tag.
 */
package com.u8.sdk.utils;

import android.util.Log;

/**
 * SDK 日志，标签 U8SDK
 */
public class LogUtil {

    public static final String TAG = "U8SDK";

    public static void d(String msg) {
        // String.valueOf makes a null message log as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
