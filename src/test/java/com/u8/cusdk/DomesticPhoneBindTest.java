/*
 * Opens the bind dialog (funcid 1020) and the phone bind page; sending a code with the phone empty
 * only toasts, and a full SMS bind replies under 1007 with status 1, a platform of type sp, the
 * phone stored under sp on the server's account, and one platform in the SDK's user info.
 */
package com.u8.cusdk;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.click;
import static com.obvelix.ytsc.GameBridge.send;
import static org.junit.Assert.assertEquals;

import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountApi;

public class DomesticPhoneBindTest extends DomesticTestBase {

    @Test
    public void phoneBindBySmsGivesPlatformSpAndAnEmptyPhoneIsRefused() throws Exception {
        long id = login();
        send("{\"msgid\":10001,\"funcid\":1020}");
        click("account_bind_phone_rl_onclick");
        click("u8_domestic_phone_bind_tv_send_code");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        smsBind("13800000001");
        JSONObject reply = awaitReply(1007);
        assertEquals(reply.toString(), 1, reply.getInt("status"));
        JSONObject platform = reply.getJSONObject("userInfo").getJSONArray("platforms").getJSONObject(0);
        assertEquals("sp", platform.getString("platform_type"));
        assertEquals("13800000001", AccountApi.accounts.get(id).platforms.get("sp"));
        assertEquals(1, U8SDK.getInstance().getU8UserInfo().getPlatformLists().size());
    }
}
