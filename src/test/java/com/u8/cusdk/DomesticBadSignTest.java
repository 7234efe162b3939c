/*
 * Replaces SIGN_KEY before the guest login, so the request is signed with a key the stub server
 * does not use and the reply carries code 0 with the signature-error message.
 */
package com.u8.cusdk;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.send;
import static org.junit.Assert.assertEquals;

import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Test;

public class DomesticBadSignTest extends DomesticTestBase {

    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() throws Exception {
        U8SDK.getInstance().getSDKParams().put("SIGN_KEY", "not-the-key");
        send("{\"msgid\":10001,\"funcid\":1001}");
        JSONObject reply = awaitReply(1001);
        assertEquals(0, reply.getInt("code"));
        assertEquals("签名错误", reply.getString("fail"));
    }
}
