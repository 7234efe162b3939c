/*
 * Ad plugin contract that U8BX finds through U8SDK.getPlugin and forwards calls to, mostly on the
 * main thread. Native ads take two steps: loadNativeAd yields NativeAdData through its listener,
 * and bindAdToView then attaches that data to a container. Reward video can be shown at once, or
 * loaded first to get a RewardedVideoAd that is shown later.
 */
package com.game.x6.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.u8.sdk.IPlugin;

import java.util.List;

/**
 * 广告插件接口，实现类提供 (Activity) 构造方法
 */
public interface IAd extends IPlugin {

    void showBannerAd(int pos, IAdListener listener);

    void showBannerAd(ViewGroup containerView, IAdListener listener);

    void showSplashAd(IAdListener listener);

    void loadNativeAd(Activity context, INativeAdListener listener);

    boolean bindAdToView(Activity context, NativeAdData data, ViewGroup containerView,
                         List<View> clickableViews, View dislikeView, IAdListener listener);

    void showPopupAd(IAdListener listener);

    void showVideoAd(IAdListener listener);

    void closeBannerAd();

    void showRewardVideoAd(String itemName, int itemNum, IRewardVideoAdListener listener);

    void loadRewardVideoAd(String itemName, int itemNum, IRewardedAdListener listener);
}
