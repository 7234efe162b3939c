/*
 * Replaces the stub server's bind route with a reply that has code 200 but no data field; the SMS
 * phone bind must then report status 0 under 1007 with the empty-user-info message rather than
 * success.
 */
package com.u8.cusdk;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.click;
import static com.obvelix.ytsc.GameBridge.send;
import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.StubServer;

public class DomesticEmptyDataTest extends DomesticTestBase {

    @Test
    public void aBindAnsweredWithoutDataFails() throws Exception {
        login();
        StubServer.routes.put("/usercenter/v2/bind", body -> "{\"code\":200,\"message\":\"ok\"}");
        send("{\"msgid\":10001,\"funcid\":1020}");
        click("account_bind_phone_rl_onclick");
        smsBind("13800000005");
        JSONObject reply = awaitReply(1007);
        assertEquals(0, reply.getInt("status"));
        assertEquals("用户信息为空", reply.getString("fail"));
    }
}
