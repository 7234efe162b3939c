// Stand-in for the GroMore ad mediation SDK (an outside ad service that can't be had here): called
// members only.
package com.bytedance.msdk.adapter.util;

public class Logger {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
