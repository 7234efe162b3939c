/*
 * With no WeChat package installed in the test environment, choosing the WeChat bind in the bind
 * dialog only shows the not-installed toast.
 */
package com.u8.cusdk;

import static com.obvelix.ytsc.GameBridge.click;
import static com.obvelix.ytsc.GameBridge.send;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DomesticWechatBindTest extends DomesticTestBase {

    @Test
    public void wechatBindWithoutTheWechatAppToasts() throws Exception {
        login();
        send("{\"msgid\":10001,\"funcid\":1020}");
        click("account_bind_wx_rl_onclick");
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
    }
}
