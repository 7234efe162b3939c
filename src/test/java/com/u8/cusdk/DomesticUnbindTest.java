/*
 * With a phone already under sp on the server's account, funcid 1017 with param sp shows the
 * domestic_str_1 confirm text; after OK the reply under 1017 has status 1 and the account holds no
 * platform at all.
 */
package com.u8.cusdk;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.click;
import static com.obvelix.ytsc.GameBridge.send;
import static com.obvelix.ytsc.GameBridge.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obvelix.ytsc.R;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.AccountApi;

public class DomesticUnbindTest extends DomesticTestBase {

    @Test
    public void unbindAfterTheConfirmGives1017() throws Exception {
        long id = login();
        // Set on the stub server's account directly, so no bind flow is needed first.
        AccountApi.accounts.get(id).platforms.put("sp", "13800000003");
        send("{\"msgid\":10001,\"funcid\":1017,\"param\":\"sp\"}");
        assertEquals(activity.getString(R.string.domestic_str_1), ((TextView) view("tv_hint_content")).getText().toString());
        click("u8_cus_btn_ok");
        JSONObject reply = awaitReply(1017);
        assertEquals(reply.toString(), 1, reply.getInt("status"));
        assertTrue(AccountApi.accounts.get(id).platforms.isEmpty());
    }
}
