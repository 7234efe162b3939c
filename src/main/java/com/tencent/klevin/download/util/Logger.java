/*
 * Debug and error logging for the download module; a null message is logged as "null".
 */
package com.tencent.klevin.download.util;

import android.util.Log;

/**
 * 下载模块日志
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
