// Stand-in for the GroMore ad mediation SDK (an outside ad service that can't be had here): called
// members only. A load with a unit id succeeds; a show puts a plain labelled view into the
// container, reports it shown and then dismissed, or fails while showFails is set. An empty unit
// id fails.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.ArrayList;
import java.util.List;

public class GMSplashAd {

    /** Set by a test: the next shows fail. */
    public static boolean showFails;

    private final Activity activity;
    private final String unitId;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo fallback, final GMSplashAdLoadCallback callback) {
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    callback.onSplashAdLoadFail(new AdError(40001, "splash ad unit id is empty"));
                    return;
                }
                System.out.println("[gromore] splash loaded " + unitId);
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (showFails) {
            GMMediationAdSdk.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShowFail(new AdError(40043, "splash ad show failed"));
                }
            });
            return;
        }
        TextView view = new TextView(activity);
        view.setText("广告 · 开屏");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x00, 0x69, 0x5C));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdDismiss();
                }
            }
        });
    }

    public GMAdEcpmInfo getBestEcpm() {
        return new GMAdEcpmInfo(unitId);
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        List<AdLoadInfo> list = new ArrayList<>();
        list.add(new AdLoadInfo(unitId));
        return list;
    }

    public void destroy() {
    }
}
