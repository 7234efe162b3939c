/*
 * Checks the account centre after a guest login: funcid 1022 shows the float ball, clicking it
 * opens the account info with the account id and the unverified real-name text, and funcid 1021
 * opens no dialog until a real-name callback reports state 1, after which the label reads
 * verified.
 */
package com.u8.cusdk;

import static com.obvelix.ytsc.GameBridge.click;
import static com.obvelix.ytsc.GameBridge.send;
import static com.obvelix.ytsc.GameBridge.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

public class DomesticAccountCentreTest extends DomesticTestBase {

    @Test
    public void accountCentreOpensFromTheFloatBallAndOnlyAfterRealNameWhenAsked() throws Exception {
        long id = login();
        send("{\"msgid\":10001,\"funcid\":1022,\"isShow\":true}");
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The ball is taken to be the last child added to the window's decor view.
        View ball = decor.getChildAt(decor.getChildCount() - 1);
        ball.performClick();
        // The condition is never true, so this only lets 50 ms pass for the UI to update.
        Host.waitFor(() -> false, 50);
        assertEquals(String.valueOf(id), ((TextView) view("account_info_tv_content")).getText().toString());
        assertEquals("未通过实名", ((TextView) view("account_info_real_name_tv")).getText().toString());
        click("account_info_iv_close");

        send("{\"msgid\":10001,\"funcid\":1021}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        U8SDK.getInstance().realNameAuthCallback("{\"realNameState\":1,\"age\":20}");
        Host.waitFor(() -> false, 50);
        assertEquals("已通过实名", ((TextView) view("account_info_real_name_tv")).getText().toString());
    }
}
