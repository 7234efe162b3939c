/*
 * Sends bridge requests with msgid 10001 and a funcid, then checks either a 10002 reply for that
 * funcid or a call recorded by the test user plugin. A connect message and the plugin list come
 * first, init success comes before funcid 1015, and a user info object is set before funcid 1023.
 */
package com.obvelix.ytsc.SDKDemo;

import static com.obvelix.ytsc.GameBridge.last;
import static com.obvelix.ytsc.GameBridge.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.x6.sdk.plugin.U8BX;
import com.obvelix.ytsc.GameBridge;
import com.u8.sdk.TestPlugins;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PXThinkingTest {

    /**
     * request(1012, "\"param\":\"wx\"") sends {"msgid":10001,"funcid":1012,"param":"wx"}, and an
     * empty args string sends only msgid and funcid.
     */
    private static void request(int funcid, String args) {
        send("{\"msgid\":10001,\"funcid\":" + funcid + (args.isEmpty() ? "" : "," + args) + "}");
    }

    /**
     * Only the newest message is checked, so each call must follow the request it verifies.
     */
    private static void expectReply(int funcid, String key, Object value) throws Exception {
        JSONObject reply = last();
        assertEquals(10002, reply.getInt("msgid"));
        assertEquals(funcid, reply.getInt("funcid"));
        assertEquals(value, reply.get(key));
    }

    private static void expectCall(String call) {
        // TestPlugins.User.calls records each plugin call as a string, for example
        // "switchAccount:wx".
        assertTrue(TestPlugins.User.calls + " lacks " + call, TestPlugins.User.calls.contains(call));
    }

    @Test
    public void eachFuncidReachesItsPlatformCall() throws Exception {
        GameBridge.launch();
        // A connect message goes first, because messages sent before it get no reply.
        send("{\"msgid\":1}");
        // The plugin list is set after launch, so the calls below reach the test plugins.
        U8SDK.getInstance().getSDKParams().put("U8_PLUGINS", TestPlugins.LIST);

        request(1014, "");
        expectReply(1014, "status", 1);
        // Init success is reported before funcid 1015, which then replies with status 1.
        U8BX.getInstance().onInitSuccess();
        request(1015, "");
        expectReply(1015, "status", 1);
        request(1001, "");
        expectCall("visitLogin");
        request(1012, "\"param\":\"wx\"");
        expectCall("switchAccount:wx");
        request(1007, "\"param\":\"sp\"");
        expectCall("loginCustom:sp");
        request(1017, "\"param\":\"wx\"");
        expectCall("unbindAccount:wx");
        request(1020, "");
        expectCall("showBindCustom");
        request(1021, "");
        expectCall("showAccountInfo");
        request(1022, "\"isShow\":true");
        expectCall("showFloatOrHide:true");
        request(1009, "");
        expectReply(1009, "msgid", 10002);

        // With a user info set, funcid 1023 replies with value true.
        U8SDK.getInstance().setU8UserInfo(new U8UserInfo());
        request(1023, "");
        expectReply(1023, "value", true);

        request(3001, "\"isShow\":true");
        assertTrue(U8SDK.getInstance().showGameRealNameDialog());
        U8SDK.getInstance().showRealNameAuth();
        // showRealNameAuth pushes a funcid 3004 message to the game.
        assertEquals(3004, last().getInt("funcid"));
        request(3003, "\"realName\":\"张三\",\"idCard\":\"11010519491231002X\"");
        // With no SDK login done, submitting the real name and ID through funcid 3003 only shows a
        // login-first toast.
        assertEquals("请先登陆SDK", ShadowToast.getTextOfLatestToast());
    }
}
