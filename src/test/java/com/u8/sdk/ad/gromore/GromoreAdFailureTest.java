package com.u8.sdk.ad.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.plugin.U8BX;
import com.u8.sdk.platform.GamePlatform;

import org.junit.Test;

import host.Host;

public class GromoreAdFailureTest extends AdsTestBase {

    @Test
    public void anEmptyAdUnitOrAnUnsupportedNativeAdFailsTheListener() throws Exception {
        launch("TA_banner_Id", "");
        GamePlatform.getInstance().showBannerAd(1, recorder(IAdListener.class));
        assertTrue(Host.waitFor(() -> !calls.isEmpty(), 5000));
        assertTrue(calls.toString(), calls.get(0).startsWith("onFailed[40001"));

        calls.clear();
        GamePlatform.getInstance().loadNativeAd(null, recorder(INativeAdListener.class));
        assertTrue(Host.waitFor(() -> !calls.isEmpty(), 5000));
        assertEquals("[onFailed[" + U8BX.CODE_NOT_SUPPORT + ", loadNativeAd not supported]]", calls.toString());
    }
}
