// Stand-in for the GroMore ad mediation SDK (an outside ad service that can't be had here): called
// members only. A load with a unit id succeeds and yields a plain labelled view; once it is
// handed out the banner reports itself shown. An empty unit id fails.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * The slot is ignored and no ad network is asked, and the price "100.00" and platform id 1 are
 * fixed, unlike GroMore, where these come from the network that filled the request.
 */
public class GMBannerAd {

    private final Activity activity;
    private final String unitId;
    private GMBannerAdListener listener;
    private TextView view;
    private boolean shown;

    public GMBannerAd(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    callback.onAdFailedToLoad(new AdError(40001, "banner ad unit id is empty"));
                    return;
                }
                view = new TextView(activity);
                view.setText("广告 · banner");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
                System.out.println("[gromore] banner loaded " + unitId);
                callback.onAdLoaded();
            }
        });
    }

    public View getBannerView() {
        if (view != null && !shown) {
            shown = true;
            GMMediationAdSdk.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            });
        }
        return view;
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        List<AdLoadInfo> list = new ArrayList<>();
        list.add(new AdLoadInfo(unitId));
        return list;
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return unitId;
    }

    public String getPreEcpm() {
        return "100.00";
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo(unitId) : null;
    }

    public void destroy() {
        view = null;
    }
}
