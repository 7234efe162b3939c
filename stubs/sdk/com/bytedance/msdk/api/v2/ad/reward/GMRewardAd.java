// Stand-in for the GroMore ad mediation SDK (an outside ad service that can't be had here): called
// members only. A load with a unit id is loaded and cached; a show reports shown, the video
// complete, the reward verified and closed (nothing is played). An empty unit id fails.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.ArrayList;
import java.util.List;

public class GMRewardAd {

    private final String unitId;
    private GMRewardedAdListener listener;
    private boolean ready;
    private boolean shown;

    public GMRewardAd(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    callback.onRewardVideoLoadFail(new AdError(40001, "reward ad unit id is empty"));
                    return;
                }
                ready = true;
                System.out.println("[gromore] reward video loaded " + unitId);
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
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

    public GMAdEcpmInfo getBestEcpm() {
        return new GMAdEcpmInfo(unitId);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo(unitId) : null;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        shown = true;
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedAdShow();
                    listener.onVideoComplete();
                    listener.onRewardVerify(new RewardItem());
                    listener.onRewardedAdClosed();
                }
            }
        });
    }

    public void destroy() {
        ready = false;
    }
}
