/*
 * Reads protocol settings from U8SDK's params on each call and never caches them.
 */
package com.u8.sdk.permission;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

/**
 * 协议配置：是否展示协议，以及 "用户协议地址,隐私协议地址"
 */
public class U8AutoPermission {

    private static final U8AutoPermission instance = new U8AutoPermission();

    private U8AutoPermission() {
    }

    public static U8AutoPermission getInstance() {
        return instance;
    }

    public boolean isAutoProtocol() {
        Boolean auto = U8SDK.getInstance().getSDKParams().getBoolean("U8_AUTO_PROTOCOL");
        // isAutoProtocol is true only when the setting parses to true; null counts as false.
        return auto != null && auto;
    }

    /**
     * 未配置时为空串
     */
    public String getProtocolUrl() {
        SDKParams params = U8SDK.getInstance().getSDKParams();
        String url = params.getString("U8_PROTOCOL_URL");
        // One string is returned; splitting it at the comma is up to the caller.
        return url == null ? "" : url;
    }
}
