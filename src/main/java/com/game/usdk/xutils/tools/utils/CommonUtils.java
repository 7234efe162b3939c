/*
 * Static device and app lookups for report fields; several of them return an empty string instead
 * of null or throwing when the value cannot be read.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.u8.sdk.utils.EncryptUtils;

import java.util.Locale;

/**
 * 设备信息（取不到时为空串）
 */
public class CommonUtils {

    /** IMEI：应用无权读取，为空串 */
    public static String getDeviceId(Context context) {
        return "";
    }

    public static String getMd5EncryptionStr(String text) {
        // A null text is hashed as the empty string rather than passed through.
        return EncryptUtils.md5(text == null ? "" : text);
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionCode(Context context) {
        try {
            // Any failure to read the package info, such as NameNotFoundException, yields an empty
            // string.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    /** 设备统一标识：本安装的 UUID */
    public static String getUnionDeviceId(Context context) {
        // Stable per install: every call returns the same UUID until the app's data is cleared.
        return DeviceUUIDFactory.getInstance(context).getDeviceUUID();
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels from the current display metrics, for example "1080*2400";
        // the order follows the current orientation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
