/*
 * Checks that GamePlatform's ad calls still report a failure to their listener when an ad cannot
 * load or show: reward calls made before the init reply, a banner, a native ad and a splash ad
 * whose show fails. Each listener is a recorder proxy from AdsTestBase that writes to the shared
 * calls list, and the list is cleared between cases so index 0 is always that case's first
 * callback.
 */
package com.u8.sdk.ad.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.plugin.U8BX;
import com.obvelix.ytsc.GameBridge;
import com.obvelix.ytsc.nativee.NativeUtil;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.GamePlatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.Host;

public class GromoreAdFailureTest extends AdsTestBase {

    @Test
    public void adsThatCannotLoadOrShowFailTheListener() throws Exception {
        GameBridge.launch();
        GameBridge.send("{\"msgid\":1}");
        // The banner id is replaced after the launch message and before the 1014 init request,
        // which is the same window launch() in AdsTestBase uses for its settings.
        U8SDK.getInstance().getSDKParams().put("TA_banner_Id", "");
        // the game's reward calls come right after init, before the ad configuration is ready
        NativeUtil.CallFromJS("{\"msgid\":10001,\"funcid\":1014}");
        // Both calls run in one main-thread task, show before load, so the show finds nothing
        // loaded yet and fails first with code 57, while the load still reports onLoaded.
        new Handler(Looper.getMainLooper()).post(() -> {
            GamePlatform.getInstance().showRewardVideoAd("pos1", 1, recorder(IRewardVideoAdListener.class));
            GamePlatform.getInstance().loadRewardVideoAd("pos1", 1, recorder(IRewardedAdListener.class));
        });
        assertTrue(Host.waitFor(() -> calls.size() >= 2, 5000));
        assertEquals("onFailed[57, sdk reward ad not loaded]", calls.get(0));
        assertTrue(calls.toString(), calls.get(1).startsWith("onLoaded["));

        calls.clear();
        GamePlatform.getInstance().showBannerAd(1, recorder(IAdListener.class));
        assertTrue(Host.waitFor(() -> !calls.isEmpty(), 5000));
        assertTrue(calls.toString(), calls.get(0).startsWith("onFailed[40001"));

        calls.clear();
        GamePlatform.getInstance().loadNativeAd(null, recorder(INativeAdListener.class));
        assertTrue(Host.waitFor(() -> !calls.isEmpty(), 5000));
        // The whole list is compared, so the null native request must give exactly one callback,
        // onFailed with U8BX.CODE_NOT_SUPPORT.
        assertEquals("[onFailed[" + U8BX.CODE_NOT_SUPPORT + ", loadNativeAd not supported]]", calls.toString());

        // a splash ad that loads but fails to show still returns to the game
        calls.clear();
        GMSplashAd.showFails = true;
        GamePlatform.getInstance().showSplashAd(recorder(IAdListener.class));
        // Robolectric only records the start of the splash activity, so the test builds
        // SplashAdActivity itself from the recorded intent.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SplashAdActivity splashActivity = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        assertTrue(Host.waitFor(() -> !calls.isEmpty(), 5000));
        assertTrue(calls.toString(), calls.get(0).startsWith("onFailed[40043"));
        assertTrue(splashActivity.isFinishing());
    }
}
