/*
 * Thin wrappers over android.util.Log with a caller-given tag; String.valueOf turns a null message
 * into the text "null" before logging.
 */
package com.u8.sdk.log;

/**
 * SDK 日志（带标签）
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        android.util.Log.e(tag, String.valueOf(msg), e);
    }
}
