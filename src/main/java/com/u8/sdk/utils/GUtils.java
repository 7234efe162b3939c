/*
 * Creates a device id once and keeps it in private SharedPreferences. A usable Android ID is
 * turned into a name-based UUID; otherwise a random UUID is used, and a flag records which one was
 * chosen. Later calls return the stored id. isDeviceUUID calls getDeviceID first, so the flag is
 * already written before it is read.
 */
package com.u8.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.u8.sdk.U8SDK;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备标识：优先由 Android ID 生成，Android ID 不可用时用随机 UUID，生成后保存
 */
public class GUtils {

    private static final String PREFS = "u8_device";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_IS_UUID = "is_uuid";

    /**
     * 当前设备ID是否为随机 UUID（Android ID 不可用时）；没有上下文时为 false
     */
    public static boolean isDeviceUUID() {
        Context context = U8SDK.getInstance().getContext();
        if (context == null) {
            return false;
        }
        // Creating the id first makes sure the flag has been written, instead of a fresh install
        // reading the false default.
        getDeviceID(context);
        return prefs(context).getBoolean(KEY_IS_UUID, false);
    }

    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtil.e("get android id failed", e);
        }
        // Null or a failed lookup becomes "", which getDeviceID treats as unusable.
        return androidId == null ? "" : androidId;
    }

    /**
     * 由 Android ID 生成的 UUID（带横线）
     */
    public static String getAndroidIdUUID(String androidId) {
        // Name-based UUID, so the same Android ID always maps to the same UUID. A null androidId
        // throws.
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * 保存的设备ID（不带横线）；第一次调用时生成
     */
    public static synchronized String getDeviceID(Context context) {
        SharedPreferences prefs = prefs(context);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String androidId = getAndroidId(context);
        // An empty ID, or one matching either rejected pattern, counts as unusable and falls back
        // to a random UUID.
        boolean usable = !TextUtils.isEmpty(androidId) && !androidId.contains("000000000000")
                && !"9774d56d682e549c".equals(androidId);
        // Dashes are removed, turning the 36-char UUID into 32 hex chars.
        deviceId = (usable ? getAndroidIdUUID(androidId) : UUID.randomUUID().toString()).replace("-", "");
        // apply writes to disk asynchronously, but later reads in the same process already see the
        // new values.
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).putBoolean(KEY_IS_UUID, !usable).apply();
        return deviceId;
    }

    private static SharedPreferences prefs(Context context) {
        // The application context is used, so the same preferences file is opened whichever
        // context is passed in.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
