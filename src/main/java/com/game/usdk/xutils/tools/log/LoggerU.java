/*
 * Writes info and error lines under one fixed tag; String.valueOf turns a null message into
 * "null".
 */
package com.game.usdk.xutils.tools.log;

import android.util.Log;

/**
 * 数据上报 SDK 的日志
 */
public class LoggerU {

    private static final String TAG = "GameUSDK";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
