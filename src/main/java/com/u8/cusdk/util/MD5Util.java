/*
 * Delegates to the base utility, so the same map always yields the same sign as it does there.
 */
package com.u8.cusdk.util;

import java.util.Map;

/**
 * 国内账号服务的签名，与 com.u8.sdk.utils.MD5Util 同一规则
 */
public class MD5Util {

    public static String getSign(Map<String, Object> params) {
        return com.u8.sdk.utils.MD5Util.getSign(params);
    }
}
