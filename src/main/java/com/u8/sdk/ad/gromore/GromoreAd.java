/*
 * Adapts the IAd interface to the GromoreAdSDK singleton. Each show or load call logs and then
 * forwards to that singleton, passing the Activity given at construction, so the singleton holds
 * the ad state and this class only routes calls. Creating an instance initializes the singleton
 * with U8SDK's params, so an instance must exist before any ad call. Only the banner call that
 * takes a position is posted to the UI thread; the other calls run on the caller's thread. The
 * native ad methods are stubs, and isSupportMethod reports splash and native loading as
 * unsupported.
 */
package com.u8.sdk.ad.gromore;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.IAd;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.u8.sdk.U8SDK;

import java.util.List;

public class GromoreAd implements IAd {

    private String TAG = " U8SDK ";

    private Activity context;

    public GromoreAd(Activity context) {
        // Runs on every construction, before the Activity is stored, so creating several instances
        // runs initSDK again each time.
        GromoreAdSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
        this.context = context;
    }


    @Override
    public void showBannerAd(final int pos,final IAdListener listener) {
        // Posted to the UI thread because the caller may be on another thread; pos and listener
        // are final so the Runnable can capture them.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"load runOnUiThread showBannerAd...");
                GromoreAdSDK.getInstance().showBannerAd(context,pos, listener);
            }
        });
    }

    @Override
    public void showBannerAd(ViewGroup containerView, IAdListener listener) {

        Log.d(TAG,"load  showBannerAd...");
        GromoreAdSDK.getInstance().showBannerAd(context, containerView,listener);
    }

    @Override
    public void showSplashAd( IAdListener listener) {
        Log.d(TAG,"load  showSplashAd...");
        GromoreAdSDK.getInstance().showSplashAd(context,listener);
    }

    /**
     * Does nothing and never calls the listener; isSupportMethod reports this method as
     * unsupported.
     */
    @Override
    public void loadNativeAd(Activity context, INativeAdListener listener) {


    }

    @Override
    public boolean bindAdToView(Activity context, NativeAdData data, ViewGroup containerView, List<View> clickableViews, View dislikeView, IAdListener listener) {
        return false;
    }

    @Override
    public void showPopupAd( IAdListener listener) {
        Log.d(TAG,"load  showPopupAd...");
        GromoreAdSDK.getInstance().showPopupAd(context,listener);
    }

    @Override
    public void showVideoAd( IAdListener listener) {
        Log.d(TAG,"load  showVideoAd...");
        GromoreAdSDK.getInstance().showVideoAd(context,listener);
    }

    @Override
    public void closeBannerAd() {

        GromoreAdSDK.getInstance().closeBannerAd();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // The comparison ignores case and accepts null. For example, "SHOWSPLASHAD" gives false,
        // while null or any other name, such as "showVideoAd", gives true.
        if("showSplashAd".equalsIgnoreCase(methodName)
        ||"loadNativeAd".equalsIgnoreCase(methodName)
        ){
            return false;
        }

        return true;
    }

    @Override
    public void showRewardVideoAd(final String itemName, final int itemNum, IRewardVideoAdListener listener) {
        Log.d(TAG,"load  showRewardVideoAd...");
        GromoreAdSDK.getInstance().showRewardVideoAd(context, itemName, itemNum,listener);
    }

    @Override
    public void loadRewardVideoAd(final String itemName, final int itemNum, IRewardedAdListener listener) {
        Log.d(TAG,"load  loadRewardVideoAd...");
        GromoreAdSDK.getInstance().loadRewardVideoAd(context, itemName, itemNum,listener);
    }
}
