// Stand-in for the GroMore ad mediation SDK (an outside ad service that can't be had here): called
// members only. A load with a unit id succeeds; a show reports shown and then closed (nothing
// is drawn). An empty unit id fails.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the unit id and two flags: isReady is true from a successful load until showAd or destroy,
 * and getShowEcpm gives null until the first showAd. The slot and both activities are ignored.
 */
public class GMInterstitialAd {

    private final String unitId;
    private GMInterstitialAdListener listener;
    private boolean ready;
    private boolean shown;

    public GMInterstitialAd(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(GMAdSlotInterstitial slot, final GMInterstitialAdLoadCallback callback) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    callback.onInterstitialLoadFail(new AdError(40001, "interstitial ad unit id is empty"));
                    return;
                }
                ready = true;
                System.out.println("[gromore] interstitial loaded " + unitId);
                callback.onInterstitialLoad();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        List<AdLoadInfo> list = new ArrayList<>();
        list.add(new AdLoadInfo(unitId));
        return list;
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        shown = true;
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialShow();
                    listener.onInterstitialClosed();
                }
            }
        });
    }

    public GMAdEcpmInfo getBestEcpm() {
        return new GMAdEcpmInfo(unitId);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo(unitId) : null;
    }

    public void destroy() {
        ready = false;
    }
}
