/*
 * A second account on another device already holds the phone under sp; switching by SMS (funcid
 * 1012, param sp) to that phone shows a hint asking whether to switch, and after OK the reply
 * under 1012 and the SDK's user info both carry the other account's id.
 */
package com.u8.cusdk;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.click;
import static com.obvelix.ytsc.GameBridge.send;
import static com.obvelix.ytsc.GameBridge.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Test;

import host.Host;
import stubserver.AccountApi;

public class DomesticSwitchTest extends DomesticTestBase {

    @Test
    public void switchBySmsToAPhoneThatAnotherAccountHoldsGoesThroughThe30033Confirm() throws Exception {
        login();
        AccountApi.Account other = AccountApi.newAccount(1, "other-device");
        other.platforms.put("sp", "13900000002");
        send("{\"msgid\":10001,\"funcid\":1012,\"param\":\"sp\"}");
        smsBind("13900000002");
        // Polled for up to 5 s, since the hint appears only after the SMS form has been submitted.
        assertTrue(Host.waitFor(() -> ((TextView) view("tv_hint_content")).getText().toString().contains("是否切换"), 5000));
        click("u8_cus_btn_ok");
        JSONObject reply = awaitReply(1012);
        assertEquals(reply.toString(), 1, reply.getInt("status"));
        assertEquals(String.valueOf(other.id), reply.getJSONObject("userInfo").getString("account_id"));
        assertEquals(other.id, (long) U8SDK.getInstance().getU8UserInfo().getAccountId());
    }
}
