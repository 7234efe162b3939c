/*
 * Runs each ad type end to end on the default plug-ins and checks the order of callbacks each one
 * reports. The ECPM listener and every ad listener are recorders writing to the same calls list,
 * so the expected counts include the onECPM entries: none for the splash, and one ahead of onShow
 * for banner, popup and reward ads.
 */
package com.u8.sdk.ad.gromore;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.IECPMListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.obvelix.ytsc.PXMainActivity;
import com.u8.sdk.platform.GamePlatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.Host;

public class GromoreAdTest extends AdsTestBase {

    /**
     * Polls with Host.waitFor, which also runs the main looper, for up to five seconds until at
     * least count callbacks are recorded.
     */
    private boolean waitCalls(int count) {
        return Host.waitFor(() -> calls.size() >= count, 5000);
    }

    @Test
    public void eachAdTypeLoadsShowsAndReportsItsEcpm() throws Exception {
        PXMainActivity activity = launch();
        send("{\"msgid\":10001,\"funcid\":1015}");
        assertEquals(1, awaitReply(1015).getInt("status"));
        GamePlatform platform = GamePlatform.getInstance();
        platform.setEcpMListener(recorder(IECPMListener.class));

        platform.showSplashAd(recorder(IAdListener.class));
        // Robolectric only records the splash activity's start intent, so the test builds and sets
        // up SplashAdActivity from that intent.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SplashAdActivity splashActivity = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        assertTrue(waitCalls(2));
        assertEquals("[onShow, onClosed]", calls.toString());
        assertTrue(splashActivity.isFinishing());

        calls.clear();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        platform.showBannerAd(2, recorder(IAdListener.class));
        assertTrue(waitCalls(2));
        // The banner must add exactly one child to the activity's content view.
        assertEquals(children + 1, content.getChildCount());
        assertTrue(calls.get(0).startsWith("onECPM[ECPMData{adType=2, adPosID=102000003"));
        assertEquals("onShow", calls.get(1));

        calls.clear();
        platform.showPopupAd(recorder(IAdListener.class));
        assertTrue(waitCalls(3));
        assertTrue(calls.get(0).startsWith("onECPM[ECPMData{adType=3"));
        assertEquals("[onShow, onClosed]", calls.subList(1, 3).toString());

        calls.clear();
        // The reward ad is loaded and its onLoaded awaited before showing. The show then gives
        // four callbacks, with onReward carrying the position and count passed to show.
        platform.loadRewardVideoAd("pos1", 1, recorder(IRewardedAdListener.class));
        assertTrue(waitCalls(1));
        assertTrue(calls.get(0).startsWith("onLoaded["));
        calls.clear();
        platform.showRewardVideoAd("pos1", 1, recorder(IRewardVideoAdListener.class));
        assertTrue(waitCalls(4));
        assertTrue(calls.get(0).startsWith("onECPM[ECPMData{adType=4"));
        assertEquals("[onShow, onReward[pos1, 1], onClosed]", calls.subList(1, 4).toString());
    }
}
