/*
 * Returns a fixed MAC string instead of reading any device address.
 */
package com.game.usdk.xutils;

import android.app.Activity;

/**
 * 设备工具
 */
public class SDKTools {

    /** 应用读不到真实 MAC（Android 6 起系统固定返回该值） */
    public static String getMacAddress(Activity activity) {
        return "02:00:00:00:00:00";
    }
}
