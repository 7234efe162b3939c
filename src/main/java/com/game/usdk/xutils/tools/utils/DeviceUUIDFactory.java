/*
 * Creates a random UUID the first time it is needed, stores it in SharedPreferences, and returns
 * that same value on every later call in this process and after restarts.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 本安装的固定 UUID（第一次使用时生成并保存）
 */
public class DeviceUUIDFactory {

    private static DeviceUUIDFactory instance;
    private final String uuid;

    private DeviceUUIDFactory(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("db_usdk_uuid", Context.MODE_PRIVATE);
        String id = prefs.getString("device_uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes asynchronously, but the value is already held in memory, so this
            // process uses it even before the write lands.
            prefs.edit().putString("device_uuid", id).apply();
        }
        uuid = id;
    }

    /**
     * synchronized so two threads cannot each build an instance and generate different UUIDs.
     */
    public static synchronized DeviceUUIDFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUUIDFactory(context);
        }
        return instance;
    }

    public String getDeviceUUID() {
        return uuid;
    }
}
