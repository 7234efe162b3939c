/*
 * Pay entry with no backing plugin: isPluginSupport is always false, and pay only logs, ignoring
 * its data.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.utils.LogUtil;

/**
 * DLocal 支付入口：本程序没有该插件，调用只记录不支持
 */
public class U8DLocalPay {

    private static final U8DLocalPay instance = new U8DLocalPay();

    private U8DLocalPay() {
    }

    public static U8DLocalPay getInstance() {
        return instance;
    }

    public boolean isPluginSupport() {
        return false;
    }

    public void pay(String payData) {
        LogUtil.d("DLocal pay not supported");
    }
}
