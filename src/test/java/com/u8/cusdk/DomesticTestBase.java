package com.u8.cusdk;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.click;
import static com.obvelix.ytsc.GameBridge.send;
import static com.obvelix.ytsc.GameBridge.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvelix.ytsc.GameBridge;
import com.obvelix.ytsc.PXMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import layaair.game.browser.ConchJNI;
import stubserver.AccountApi;

/**
 * The app launched and the shipped plug-ins initialised by the game (funcid 1014). GamePlatform
 * initialises once a process, so each test class (a process of its own) holds one test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DomesticTestBase {

    protected PXMainActivity activity;

    @Before
    public void initTheShippedPlugins() throws Exception {
        activity = GameBridge.launch().get();
        send("{\"msgid\":1}");
        send("{\"msgid\":13}");
        send("{\"msgid\":10001,\"funcid\":1014}");
        assertEquals(1, awaitReply(1014).getInt("status"));
    }

    /** Guest login from the game; the account id it gives. */
    protected static long login() throws Exception {
        send("{\"msgid\":10001,\"funcid\":1001}");
        JSONObject reply = awaitReply(1001);
        assertEquals(reply.toString(), 1, reply.getInt("code"));
        return Long.parseLong(reply.getJSONObject("userInfo").getString("account_id"));
    }

    /**
     * Guest login as a verified adult: the real-name plug-in asks the server after login and the
     * pay rule lets an adult pay.
     */
    protected static long adultLogin() throws Exception {
        long id = login();
        AccountApi.accounts.get(id).isRealname = 1;
        AccountApi.accounts.get(id).age = 30;
        ConchJNI.scripts.clear();
        assertEquals(id, login());
        Host.waitFor(() -> false, 1000);
        return id;
    }

    /** Fills the open phone dialog: phone, the SMS code the server sent, agreement, then bind. */
    protected static void smsBind(String phone) {
        type("u8_domestic_phone_bind_et_phone", phone);
        click("u8_domestic_phone_bind_tv_send_code");
        assertTrue(Host.waitFor(() -> AccountApi.smsCodes.containsKey(phone), 5000));
        type("u8_domestic_phone_bind_et_code", AccountApi.smsCodes.get(phone));
        click("u8_domestic_phone_bind_check_box");
        click("u8_domestic_phone_bind_tv_bind");
    }
}
