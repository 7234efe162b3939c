/*
 * Runs the self-test plug-ins through login, real-name, pay, float ball and bind in one test,
 * answering each job by clicking the tester's buttons on its panel. Replies to the game are read
 * with awaitReply by funcid. Pay results come through one IU8PayCallBack that records both
 * outcomes in order.
 */
package com.u8.sdk.test;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.awaitView;
import static com.obvelix.ytsc.GameBridge.click;
import static com.obvelix.ytsc.GameBridge.send;
import static com.obvelix.ytsc.GameBridge.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelix.ytsc.GameBridge;
import com.obvelix.ytsc.PXMainActivity;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8PayInfo;
import com.u8.sdk.platform.GamePlatform;
import com.u8.sdk.platform.IU8PayCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.Host;

/**
 * The self-test channel configured instead of the shipped plug-ins; the tester's buttons decide.
 * GamePlatform initialises once a process, so the jobs run in order in one test.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfTestChannelTest {

    @Test
    public void eachJobAnswersAsTheTesterChooses() throws Exception {
        PXMainActivity activity = GameBridge.launch().get();
        send("{\"msgid\":1}");
        U8SDK.getInstance().getSDKParams().put("U8_PLUGINS", "com.u8.sdk.test.SelfTestUser,com.u8.sdk.test.SelfTestPay");
        send("{\"msgid\":10001,\"funcid\":1014}");
        assertEquals(1, awaitReply(1014).getInt("status"));
        send("{\"msgid\":10001,\"funcid\":3001,\"isShow\":false}");

        // login: failure, then success; an unverified user gets the ID-card dialog
        send("{\"msgid\":10001,\"funcid\":1001}");
        click("test_login_btn_fail");
        // The failure button answers the pending 1001 with code 0, so a new 1001 is needed before
        // the success button can be used.
        assertEquals(0, awaitReply(1001).getInt("code"));
        send("{\"msgid\":10001,\"funcid\":1001}");
        click("test_login_btn_suc");
        JSONObject login = awaitReply(1001);
        assertEquals(1, login.getInt("code"));
        // The account id from the login reply is kept to check the pay result later.
        String accountId = login.getJSONObject("userInfo").getString("account_id");
        click("test_id_card_btn_suc");
        assertEquals(1, awaitReply(3002).getJSONObject("data").getInt("realNameState"));

        // pay: the dialog shows the parameters; success gives the order, failure onPayFail
        final List<String> results = new ArrayList<>();
        IU8PayCallBack<U8PayInfo> game = new IU8PayCallBack<U8PayInfo>() {
            @Override public void onPaySuccess(U8PayInfo info) { results.add(info.getAccount_id() + " " + info.getAmount()); }
            @Override public void onPayFail(String msg) { results.add("fail " + msg); }
        };
        String payData = "{\"amount\":600,\"body\":\"钻石\"}";
        GamePlatform.getInstance().customPay(activity, payData, game);
        // The pay panel shows the raw JSON that the game passed to customPay.
        assertEquals(payData, ((TextView) awaitView("test_pay_param_explain_tv")).getText().toString());
        click("test_pay_btn_ali_suc");
        GamePlatform.getInstance().customPay(activity, payData, game);
        click("test_pay_btn_wx_fail");
        // The success entry carries the logged-in account id, although payData holds no
        // account_id, and the amount 600 as sent. The failure gives the message from the fail
        // button.
        assertEquals("[" + accountId + " 600, fail 支付失败]", results.toString());

        // the float ball shows the image; a click opens the bind panel, whose buttons bind
        send("{\"msgid\":10001,\"funcid\":1022,\"isShow\":true}");
        ImageView ball = null;
        // The ball sits in its own window, outside the activity's views, so every window root is
        // scanned and the last ImageView found is kept.
        for (View root : windowViews()) {
            if (root instanceof ImageView) {
                ball = (ImageView) root;
            }
        }
        // A positive intrinsic width shows that an image was actually set on the ball.
        assertTrue(ball != null && ball.getDrawable().getIntrinsicWidth() > 0);
        ball.performClick();
        // A short run of the main looper lets the click's posted work open the bind panel before
        // its visibility is checked.
        Host.waitFor(() -> false, 50);
        assertTrue(view("ll_phone_switch").isShown());
        click("test_bind_btn_phone_suc");
        JSONObject bind = awaitReply(1007);
        assertEquals(1, bind.getInt("status"));
        assertEquals("sp", bind.getJSONObject("userInfo").getJSONArray("platforms").getJSONObject(0).getString("platform_type"));
    }

    @SuppressWarnings("unchecked")
    private static List<View> windowViews() throws Exception {
        // Reads the root views of all windows added through WindowManagerGlobal. It uses
        // reflection because that class is not part of the public Android API.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        return (List<View>) global.getMethod("getWindowViews").invoke(instance);
    }
}
