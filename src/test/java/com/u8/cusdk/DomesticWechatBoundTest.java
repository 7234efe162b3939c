/*
 * Installs a fake WeChat package and sets the stub auth code, so the WeChat bind sends the user
 * out and the answer comes back through the entry activity. The test checks that the launched
 * component is the app package's wxapi alias targeting the SDK's WXEntryActivity, builds that
 * activity with the intent, and expects a 1007 bind with the code stored under wx.
 */
package com.u8.cusdk;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.click;
import static com.obvelix.ytsc.GameBridge.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u8.cusdk.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.AccountApi;

public class DomesticWechatBoundTest extends DomesticTestBase {

    @After
    public void signedOut() {
        // authCode is static, so it is cleared to keep later tests from seeing a signed-in WeChat.
        WXAPIFactory.authCode = null;
    }

    @Test
    public void wechatAnswersAtTheEntryActivityAndTheCodeBindsTheAccount() throws Exception {
        long id = login();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        WXAPIFactory.authCode = "code-7";

        send("{\"msgid\":10001,\"funcid\":1020}");
        click("account_bind_wx_rl_onclick");
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals("com.obvelix.ytsc.wxapi.WXEntryActivity", answer.getComponent().getClassName());
        // The app-package class is only an alias; its targetActivity names the class that handles
        // the answer.
        String target = app.getPackageManager().getActivityInfo(answer.getComponent(), 0).targetActivity;
        assertEquals(WXEntryActivity.class.getName(), target);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();

        JSONObject reply = awaitReply(1007);
        assertEquals(reply.toString(), 1, reply.getInt("status"));
        // The stored value is the auth code with a wx- prefix.
        assertEquals("wx-code-7", AccountApi.accounts.get(id).platforms.get("wx"));
    }
}
