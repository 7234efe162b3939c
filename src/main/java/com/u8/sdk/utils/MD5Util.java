/*
 * Builds a request signature from the parameter map by sorting keys, dropping "sign", joining the
 * pairs as key=value with &, appending the SIGN_KEY SDK parameter, and hashing the result with
 * EncryptUtils.md5.
 */
package com.u8.sdk.utils;

import com.u8.sdk.U8SDK;

import java.util.Map;
import java.util.TreeMap;

/**
 * 服务端签名：键排序后以 & 连接 key=value（不含 sign），再接 &key=SIGN_KEY，取小写 MD5
 */
public class MD5Util {

    public static String getSign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap copy sorts keys in natural string order, so {b=2, a=1, sign=x} becomes
        // "a=1&b=2" before the key is appended.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        String signKey = U8SDK.getInstance().getSDKParams().getString("SIGN_KEY");
        // A missing SIGN_KEY still appends "&key=" with nothing after it.
        sb.append("&key=").append(signKey == null ? "" : signKey);
        return EncryptUtils.md5(sb.toString());
    }
}
