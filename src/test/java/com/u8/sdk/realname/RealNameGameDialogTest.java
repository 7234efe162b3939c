/*
 * With isShow true, the game handles the real-name dialog itself and submits through funcid 3003.
 * The test checks that a submit verifies the user. After a second submit, it checks that one
 * onResult(60) shows exactly one dialog, so repeated submits do not register duplicate listeners.
 */
package com.u8.sdk.realname;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.send;
import static org.junit.Assert.assertEquals;

import com.u8.cusdk.DomesticTestBase;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

public class RealNameGameDialogTest extends DomesticTestBase {

    @Test
    public void theGameDrawsItsOwnDialogAndSubmitsThroughRealNameCustom() throws Exception {
        send("{\"msgid\":10001,\"funcid\":3001,\"isShow\":true}");
        login();
        awaitReply(3004);
        // A waitFor whose condition is always false just runs the main looper for 1.5 seconds.
        Host.waitFor(() -> false, 1500);

        send("{\"msgid\":10001,\"funcid\":3003,\"realName\":\"李四\",\"idCard\":\"440304200002291236\"}");
        JSONObject data = awaitReply(3002).getJSONObject("data");
        assertEquals(1, data.getInt("realNameState"));

        // every submit builds a UniRealName; the listeners are still registered once
        send("{\"msgid\":10001,\"funcid\":3003,\"realName\":\"李四\",\"idCard\":\"440304200002291236\"}");
        awaitReply(3002);
        int before = ShadowDialog.getShownDialogs().size();
        U8SDK.getInstance().onResult(60, "充值受限");
        Host.waitFor(() -> false, 100);
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
    }
}
