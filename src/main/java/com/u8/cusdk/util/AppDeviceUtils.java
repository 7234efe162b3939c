/*
 * Static lookups of app and device strings; the package-manager lookups catch any exception and
 * return an empty string.
 */
package com.u8.cusdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 应用与设备信息，取不到时为空串
 */
public class AppDeviceUtils {

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // The label is a CharSequence; String.valueOf flattens it to a String.
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in a package, so it is mapped to an empty string.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** 系统版本，如 "15" */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** 设备 IMEI：应用无权读取，为空串 */
    public static String getIMEI(Context context) {
        // The context argument is not read.
        return "";
    }

    public static String getSERIAL() {
        // Returned directly, without the empty-string fallback used by the methods above.
        return Build.SERIAL;
    }
}
