/*
 * Checks that when a channel login carries no real-name data, the SDK's own real-name query still
 * runs and its server-side result reaches the game. The account is stored in AccountApi as
 * verified and aged 30, the user info is set, and then the login result is fed straight into
 * U8SDK.
 */
package com.u8.sdk.realname;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvelix.ytsc.GameBridge;
import com.u8.sdk.TestPlugins;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import stubserver.AccountApi;

/**
 * A channel that can answer the real-name query itself (TestPlugins.User supports
 * queryAntiAddiction) but whose login carries no real-name data.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameChannelTest {

    @Test
    public void aChannelLoginWithoutRealNameDataGetsTheSdkQuery() throws Exception {
        GameBridge.launch();
        send("{\"msgid\":1}");
        U8SDK.getInstance().getSDKParams().put("U8_PLUGINS", TestPlugins.User.class.getName() + ",com.u8.sdk.realname.UniRealName");
        send("{\"msgid\":10001,\"funcid\":1014}");
        assertEquals(1, awaitReply(1014).getInt("status"));
        send("{\"msgid\":10001,\"funcid\":3001,\"isShow\":false}");

        AccountApi.Account account = new AccountApi.Account(500001, 1, "channel-device");
        account.isRealname = 1;
        account.age = 30;
        AccountApi.accounts.put(account.id, account);
        U8UserInfo user = new U8UserInfo();
        user.setAccountId(account.id);
        user.setAge(30);
        U8SDK.getInstance().setU8UserInfo(user);
        // The login result gives only a userId that matches the stored account, with no real-name
        // fields.
        U8SDK.getInstance().onLoginResult("{\"userId\":500001}");

        // besides the login's own answer (isQuery), the server's real-name state reaches the game
        assertTrue(Host.waitFor(() -> {
            try {
                for (JSONObject reply : GameBridge.replies()) {
                    // Only the first 3002 reply without isQuery decides each round. If its age is
                    // not 30 the round fails, and since that reply stays first, the wait runs out
                    // its five seconds.
                    if (reply.optInt("funcid") == 3002 && !reply.getJSONObject("data").has("isQuery")) {
                        return reply.getJSONObject("data").getInt("age") == 30;
                    }
                }
            } catch (Exception e) {
                // A reply missing its data object throws here. That round counts as not yet done,
                // and the next poll retries.
                return false;
            }
            return false;
        }, 5000));
    }
}
