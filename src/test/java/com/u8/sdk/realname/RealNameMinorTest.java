/*
 * Checks the play-time and pay rules for a 12-year-old: the play-time tip at login, a refused
 * 60-yuan payment, and a stopped login when the daily limit is used up or late on Saturday. The
 * server clock and daily limit are static fields of RealNameApi, moved by serverClock and reset
 * after each test. minorLogin and tipsSince together pick out the tip dialogs that a single login
 * produced.
 */
package com.u8.sdk.realname;

import static com.obvelix.ytsc.GameBridge.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.obvelix.ytsc.R;
import com.u8.cusdk.DomesticTestBase;
import com.u8.sdk.entity.U8PayInfo;
import com.u8.sdk.platform.GamePlatform;
import com.u8.sdk.platform.IU8PayCallBack;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import host.Host;
import stubserver.AccountApi;
import stubserver.RealNameApi;

public class RealNameMinorTest extends DomesticTestBase {

    @After
    public void resetServer() {
        // These fields are static, so without this reset a later test would run with the moved
        // clock or the zero limit.
        RealNameApi.clockOffsetMillis = 0;
        RealNameApi.dailyLimitSecs = 3600;
    }

    /** Moves the server's clock to the next such weekday and hour. */
    private static void serverClock(int weekday, int hour) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 30);
        // Starts today at hour:30 and steps a day at a time until the weekday matches and the time
        // is not past. For example, asked for Friday 20 on a Friday at 21:00, it lands a week
        // later.
        while (at.get(Calendar.DAY_OF_WEEK) != weekday || at.getTimeInMillis() < System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        RealNameApi.clockOffsetMillis = at.getTimeInMillis() - System.currentTimeMillis();
    }

    /** The texts of the real-name tip dialogs shown since that count, with their button. */
    private static List<String> tipsSince(int before) {
        List<String> tips = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog dialog : shown.subList(before, shown.size())) {
            TextView content = dialog.findViewById(R.id.u8_rn_tip_content);
            // Dialogs without the tip content view are skipped, so only real-name tips are listed.
            if (content != null) {
                tips.add(content.getText() + " / " + ((Button) dialog.findViewById(R.id.u8_rn_ok)).getText());
            }
        }
        return tips;
    }

    private static int minorLogin() throws Exception {
        int before = ShadowDialog.getShownDialogs().size();
        login();
        // Runs the main looper for 1.5 seconds so the login's server answers and tip dialogs
        // arrive before tipsSince reads them.
        Host.waitFor(() -> false, 1500);
        return before;
    }

    @Test
    public void aMinorGetsThePlayTimeTipIsStoppedAtTheLimitsAndRefusedPastThePayLimit() throws Exception {
        long id = login();
        Host.waitFor(() -> false, 1500);
        // The first login creates the account. It is then marked verified and aged 12 on the
        // server, and later logins see that.
        AccountApi.accounts.get(id).isRealname = 1;
        AccountApi.accounts.get(id).age = 12;
        String rule1 = activity.getString(R.string.u8_rn_tip_rule1);

        serverClock(Calendar.FRIDAY, 20);
        int before = minorLogin();
        assertEquals("[" + rule1 + " / 确定]", tipsSince(before).toString());

        // 60 yuan is past a 12-year-old's single payment limit; 6 yuan passes to the provider
        final List<String> results = new ArrayList<>();
        IU8PayCallBack<U8PayInfo> game = new IU8PayCallBack<U8PayInfo>() {
            @Override public void onPaySuccess(U8PayInfo payInfo) { results.add("success"); }
            @Override public void onPayFail(String msg) { results.add(msg); }
        };
        before = ShadowDialog.getShownDialogs().size();
        GamePlatform.getInstance().customPay(activity, "{\"payType\":2,\"amount\":6000,\"account_id\":" + id + "}", game);
        assertTrue(Host.waitFor(() -> results.size() == 1, 5000));
        assertEquals("[" + activity.getString(R.string.u8_rn_tip_rule5) + " / 确定]", tipsSince(before).toString());
        GamePlatform.getInstance().customPay(activity, "{\"payType\":2,\"amount\":600,\"account_id\":" + id + "}", game);
        assertTrue(Host.waitFor(() -> results.size() == 2, 5000));
        assertEquals("[支付受防沉迷限制, 取消支付]", results.toString());

        // With no play time left, the same tip comes with the exit button instead of the confirm
        // one.
        RealNameApi.dailyLimitSecs = 0;
        before = minorLogin();
        assertEquals("[" + rule1 + " / 退出游戏]", tipsSince(before).toString());

        RealNameApi.dailyLimitSecs = 3600;
        serverClock(Calendar.SATURDAY, 23);
        before = minorLogin();
        // Late on Saturday more than one tip may show, so only membership is checked, and the tip
        // left in view must carry the rule1 text.
        assertTrue(tipsSince(before).contains(rule1 + " / 退出游戏"));
        assertEquals(rule1, ((TextView) view("u8_rn_tip_content")).getText().toString());
    }
}
