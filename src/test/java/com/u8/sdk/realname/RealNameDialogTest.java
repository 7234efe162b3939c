/*
 * Walks an unverified account through the SDK's own real-name dialog with an empty submit, a wrong
 * check digit and then a valid number. It checks the game's 3002 replies, the server account and
 * the logs, and then confirms that the pay rule uses the adult status in the same session.
 */
package com.u8.sdk.realname;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.awaitView;
import static com.obvelix.ytsc.GameBridge.click;
import static com.obvelix.ytsc.GameBridge.send;
import static com.obvelix.ytsc.GameBridge.type;
import static com.u8.cusdk.DomesticPayDialogTest.GAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obvelix.ytsc.R;
import com.u8.cusdk.DomesticTestBase;
import com.u8.sdk.platform.GamePlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountApi;

public class RealNameDialogTest extends DomesticTestBase {

    @Test
    public void anUnverifiedAccountVerifiesInTheSdkDialog() throws Exception {
        send("{\"msgid\":10001,\"funcid\":3001,\"isShow\":false}");
        long id = login();
        View ok = awaitView("u8_rn_btn_ok");
        click("u8_rn_btn_ok");
        // Pressing OK with nothing typed gives the card toast.
        assertEquals(activity.getString(R.string.u8_rn_card_toast), ShadowToast.getTextOfLatestToast());

        type("u8_rn_realname", "张三");
        type("u8_rn_idcard", "110105194912310021");
        click("u8_rn_btn_ok");
        JSONObject reply = awaitReply(3002);
        assertEquals("身份证号码校验码错误", reply.getJSONObject("data").getString("errorMsg"));
        // A rejected number leaves the dialog on screen, so the same fields can be retyped.
        assertTrue(ok.isShown());

        type("u8_rn_idcard", "11010519491231002X");
        click("u8_rn_btn_ok");
        reply = awaitReply(3002);
        assertEquals(1, reply.getJSONObject("data").getInt("realNameState"));
        assertTrue(reply.getJSONObject("data").getInt("age") >= 76);
        assertFalse(ok.isShown());
        assertEquals(1, AccountApi.accounts.get(id).isRealname);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Both numbers typed share the first sixteen characters checked here, so this one scan
            // covers both the rejected and the accepted submit.
            assertFalse(item.msg, item.msg.contains("1101051949123100") || item.msg.contains("张三"));
        }

        // the pay rule knows the adult in the same session
        GamePlatform.getInstance().customPay(activity, "{\"payType\":0,\"amount\":600,\"account_id\":" + id + "}", GAME);
        // Amounts are in hundredths: 600 is shown as ¥ 6.00.
        assertEquals("¥ 6.00", ((TextView) awaitView("tv_u8_pay_money")).getText().toString());
    }
}
