/*
 * Logs an unexpected download exception with its stack trace under the KLEVINSDK tag.
 */
package com.tencent.klevin;

import android.util.Log;

/**
 * 下载模块的异常上报：记入日志
 */
public class KlevinManager {

    public static void reportException(Throwable e) {
        Log.e("KLEVINSDK", "unexpected exception", e);
    }
}
