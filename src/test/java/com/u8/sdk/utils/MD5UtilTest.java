/*
 * Checks that both MD5Util classes, in the sdk and cusdk packages, give the same sign for the same
 * params.
 */
package com.u8.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.u8.sdk.U8SDK;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class MD5UtilTest {

    @Test
    public void signSortsKeysLeavesOutSignAndAppendsTheKey() {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", "o1");
        params.put("nonce", "n1");
        params.put("amount", 600);
        params.put("sign", "old");
        // SIGN_KEY is read from the global SDK params, so it must be set before getSign is called.
        U8SDK.getInstance().getSDKParams().put("SIGN_KEY", "k123");
        // md5("amount=600&nonce=n1&order_id=o1&key=k123")
        assertEquals("7b25d1367a4dd5c8bd10da7444496f03", MD5Util.getSign(params));
        assertEquals(MD5Util.getSign(params), com.u8.cusdk.util.MD5Util.getSign(params));
    }
}
