/*
 * Info-level logging that writes a null message as the text "null".
 */
package com.tencent.klevin.base.log;

import android.util.Log;

/**
 * 日志
 */
public class ARMLog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
