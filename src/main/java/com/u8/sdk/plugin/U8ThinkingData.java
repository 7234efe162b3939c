/*
 * Gives fixed answers to ThinkingData analytics calls. isPluginSupport is always false, every
 * event method ignores its params, and the device id and preset properties come back as null and
 * an empty string.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.SDKParams;

/**
 * ThinkingData 统计入口：本程序没有该插件，事件被忽略
 */
public class U8ThinkingData {

    private static final U8ThinkingData instance = new U8ThinkingData();

    private U8ThinkingData() {
    }

    public static U8ThinkingData getInstance() {
        return instance;
    }

    /**
     * Callers can test this before sending events.
     */
    public boolean isPluginSupport() {
        return false;
    }

    public void createRole(SDKParams params) {
    }

    public void enterGame(SDKParams params) {
    }

    public void levelUp(SDKParams params) {
    }

    public void task(SDKParams params) {
    }

    public void purchase(SDKParams params) {
    }

    /**
     * 不支持时为 null
     */
    public String getDeviceId() {
        return null;
    }

    /**
     * 预置属性，不支持时为空串
     */
    public String getPresetProperties() {
        return "";
    }
}
