/*
 * Initialises GamePlatform with the test plug-in list and checks two things: that init success is
 * reported exactly once, and that customPay delivers each order's success once and fails on bad
 * data. The activity and events are static and are set up only by the first test to run, so both
 * tests see the one init and its recorded callbacks in either order.
 */
package com.u8.sdk.platform;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.u8.sdk.TestPlugins;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8PayInfo;
import com.u8.sdk.entity.U8UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePlatformTest {

    private static final List<String> events = new ArrayList<>();
    private static Activity activity;

    @Before
    public void initOnce() {
        // A set activity means init already ran in this class. A second init would add another
        // initSuccess and break the count of one.
        if (activity != null) {
            return;
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SDK params are read from the activity first, and only then is U8_PLUGINS overwritten, so
        // init runs with TestPlugins.LIST as its plug-in list.
        U8SDK.getInstance().initParams(activity);
        U8SDK.getInstance().getSDKParams().put("U8_PLUGINS", TestPlugins.LIST);
        GamePlatform.getInstance().init(activity, new IU8InitCallBack() {
            @Override public void onInitSuccess() { events.add("initSuccess"); }
            @Override public void onInitFail(String msg) { events.add("initFail"); }
            @Override public void onSwitchAccount(U8UserInfo userInfo) { }
            @Override public void onSwitchAccountFail(String msg) { }
            @Override public void onBindSuccess(U8UserInfo userInfo) { }
            @Override public void onBindFail(String msg) { }
            @Override public void onUnBindSuccess(U8UserInfo userInfo) { }
            @Override public void onUnBindFail(String msg) { }
        });
    }

    @Test
    public void initReachesOnInitSuccessWhenAPluginReportsCodeOne() {
        assertEquals(1, events.stream().filter("initSuccess"::equals).count());
        assertEquals(0, events.stream().filter("initFail"::equals).count());
    }

    @Test
    public void paySuccessReachesTheGameOncePerOrderIdAndBadDataFails() {
        final List<String> results = new ArrayList<>();
        IU8PayCallBack<U8PayInfo> callBack = new IU8PayCallBack<U8PayInfo>() {
            @Override public void onPaySuccess(U8PayInfo payInfo) { results.add("ok " + payInfo.getOrder_id()); }
            @Override public void onPayFail(String msg) { results.add("fail"); }
        };
        String order1 = "{\"account_id\":7,\"order_id\":\"o1\",\"amount\":600}";
        GamePlatform.getInstance().customPay(activity, order1, callBack);
        // The repeated order o1 adds nothing to results, neither a success nor a failure. Order o2
        // lacks an amount yet succeeds, and o3 lacks account_id and fails, giving [ok o1, ok o2,
        // fail].
        GamePlatform.getInstance().customPay(activity, order1, callBack);
        GamePlatform.getInstance().customPay(activity, "{\"account_id\":7,\"order_id\":\"o2\"}", callBack);
        GamePlatform.getInstance().customPay(activity, "{\"order_id\":\"o3\"}", callBack);
        assertEquals("[ok o1, ok o2, fail]", results.toString());
    }
}
