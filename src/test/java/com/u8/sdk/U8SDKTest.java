/*
 * Loads the settings into SDKParams, then runs init twice with the plug-in list plus an extra
 * class name, and checks that each test plug-in is built once, holds the activity and is served
 * through U8Domestic, while U8Overseas finds no plug-in.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.u8.sdk.plugin.U8Domestic;
import com.u8.sdk.plugin.U8Overseas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class U8SDKTest {

    @Test
    public void settingsLoadAndConfiguredPluginsAreBuiltOnceAndServed() {
        assertNotNull(U8SDK.getInstance().getSDKParams());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        U8SDK.getInstance().initParams(activity);
        assertEquals("u8signkey", U8SDK.getInstance().getSDKParams().getString("SIGN_KEY"));
        assertEquals(1, U8SDK.getInstance().getAppID());

        // com.example.Missing is appended after the two test plug-ins; the assertions below still
        // expect each of those to be built exactly once.
        U8SDK.getInstance().getSDKParams().put(U8SDK.KEY_PLUGINS, TestPlugins.LIST + ",com.example.Missing");
        U8SDK.getInstance().init(activity);
        // The second init must build nothing new, as the counts below show.
        U8SDK.getInstance().init(activity);

        assertEquals(1, TestPlugins.User.built);
        assertEquals(1, TestPlugins.Pay.built);
        TestPlugins.User user = U8SDK.getInstance().getPlugin(TestPlugins.User.class);
        assertSame(activity, user.activity);
        U8Domestic.getInstance().visitLogin();
        assertEquals("[visitLogin]", TestPlugins.User.calls.toString());
        assertTrue(U8Domestic.getInstance().isSupport("isPlatformBind"));
        assertFalse(U8Domestic.getInstance().isSupport("exit"));
        assertTrue(U8Domestic.getInstance().isPlatformBind("wx"));
        // Neither test plug-in declares an overseas interface (only IDomestic, IUser and
        // ICustomPay), so it answers false even for wx, which User reports as bound.
        assertFalse(U8Overseas.getInstance().isPluginSupport());
        assertFalse(U8Overseas.getInstance().isPlatformBind("wx"));
    }
}
