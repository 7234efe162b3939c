/*
 * Detects Huawei/Honor and Xiaomi/Redmi devices by comparing Build.MANUFACTURER or Build.BRAND
 * with fixed names, ignoring case.
 */
package com.obvelix.ytsc.utils;

import android.os.Build;

/**
 * 厂商 ROM 判断
 */
public class RomUtils {

    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi") || is("redmi");
    }

    private static boolean is(String vendor) {
        // Calling equalsIgnoreCase on the literal means a null build field gives false instead of
        // throwing.
        return vendor.equalsIgnoreCase(Build.MANUFACTURER) || vendor.equalsIgnoreCase(Build.BRAND);
    }
}
