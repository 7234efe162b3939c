/*
 * Wraps the GMMediationAdSdk mediation SDK for the game plugin. initSDK reads ad unit IDs and
 * flags from SDKParams, then banner, interstitial and rewarded video ads are loaded and their
 * events forwarded to the caller's IAdListener-style callbacks. Each ad type follows one pattern:
 * if GMMediationAdSdk.configLoadSuccess() is true it loads at once, otherwise it registers a
 * config callback that loads once the config arrives. The three ad types share the single
 * mSettingConfigCallback field, so registering for one type unregisters whatever was pending for
 * another. Ad objects live in fields and are destroyed and replaced on each new load, and the
 * rewarded ad is reloaded after every close. Show events report ECPM data to U8BX with type code 2
 * for banner, 3 for interstitial and 4 for reward, while splash ads are handed to
 * SplashAdActivity, which reads the listener stored here.
 */
package com.u8.sdk.ad.gromore;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.RewardedVideoAd;
import com.game.x6.sdk.plugin.U8BX;
import com.game.x6.sdk.utils.AdUtils;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.DensityUtil;
import com.u8.cusdk.util.ToastUtil;
import com.u8.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state holder reached through getInstance. Every ad field here belongs to the single
 * instance, so a new show or load of one type replaces the previous ad of that type for all
 * callers.
 */
public class GromoreAdSDK {
    /**
     * Tag used by every Log and Logger call in this class; the trailing space is part of the tag.
     */
    private final String TAG = "U8SDK ";
    /**
     * 穿山甲AppID
     */
    private String appID;
    /**
     * Read from TA_APP_Name in initSDK and otherwise only exposed through getAppName and
     * setAppName.
     */
    private String appName;
    /**
     * 穿山甲闪屏广告ID
     */
    private String splashAdID;
    /**
     * Read from TA_AdUnit_Id and logged at init. The loads in this class use rewardVideoId,
     * bannerAdId and interactionAdId instead, and this value is only reachable through its
     * accessors.
     */
    private String mAdUnitId;
    /**
     * Ad unit ID for every rewarded video load, including the preload from initRewardAD and the
     * reload after a close.
     */
    private String rewardVideoId;
    /**
     * Ad unit ID passed to each new GMBannerAd and to the banner ECPM report.
     */
    private String bannerAdId;
    /**
     * Ad unit ID for each new GMInterstitialAd and for the interstitial ECPM report.
     */
    private String interactionAdId;
    /**
     * When true, every rewarded load sends the fixed user ID "user123" instead of the token's user
     * ID.
     */
    private boolean debugMode;
    /**
     * true passes orientation 1 to reward loads and false passes 2, also for the reload after a
     * close.
     */
    private boolean isLandscapeVerticalRewardVideo;
    /**
     * 激励广告对象
     */
    private GMRewardAd mGMRewardAd;
    /**
     * Set by showSplashAd just before SplashAdActivity starts, so that activity can fetch it
     * through getSplashListener. Each call overwrites the previous listener.
     */
    private IAdListener splashListener;
    /**
     * 当前激励视瓶广告是否已经下载完成
     */
    private boolean loadSuccess;
    /*banner 广告 */
    GMBannerAd mTTBannerViewAd;
    /**
     * One pending config callback shared by the banner, interstitial and rewarded paths. Each
     * setter unregisters the old callback before storing a new one, so only the most recently
     * requested ad type loads when the config arrives.
     */
    GMSettingConfigCallback mSettingConfigCallback;
    /**
     * Container that holds the current banner view. It is torn down with AdUtils.destroySelf
     * before a new container replaces it or when the banner is closed.
     */
    private ViewGroup bannerAdContainer;
    /**
     * Lazily created on the first getInstance call and kept for the life of the process.
     */
    private static GromoreAdSDK instance = null;

    private GromoreAdSDK() {
    }

    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static GromoreAdSDK getInstance() {
        if (instance == null) {
            instance = new GromoreAdSDK();
        }
        return instance;
    }

    /**
     * Read by SplashAdActivity to report splash events to the listener passed to showSplashAd. It
     * is null until showSplashAd has run.
     */
    public IAdListener getSplashListener() {
        return splashListener;
    }

    /**
     * Reads the configuration keys, reports init success to U8BX, then starts the mediation SDK
     * through initRewardAD. Any exception thrown in these steps skips the remaining ones and
     * reports onInitFailed with the exception message instead.
     */
    public void initSDK(SDKParams params) {
        try {
            appID = params.getString("TA_APP_ID");
            appName = params.getString("TA_APP_Name");
            splashAdID = params.getString("TA_SPLASH_ID");

            mAdUnitId = params.getString("TA_AdUnit_Id");
            rewardVideoId = params.getString("TA_RewardVideo_Id");
            bannerAdId = params.getString("TA_banner_Id");
            interactionAdId = params.getString("TA_interaction_Id");

            // Boolean.TRUE.equals counts anything other than an explicit true, including a missing
            // value, as false.
            isLandscapeVerticalRewardVideo = Boolean.TRUE.equals(params.getBoolean("TA_Landscape_Portrait_Reward"));
            debugMode = Boolean.TRUE.equals(params.getBoolean("TA_DEBUG_MODE"));
            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD, "Gromore 初始化成功");
            Log.i(TAG, " GromoreAdSDK initSDK:appID " + appID + appID + " rewardVideoAdID:");
            Log.i(TAG, " GromoreAdSDK initSDK:splashAdID " + splashAdID + " mAdUnitId:" + mAdUnitId);
            // Success is reported before initRewardAD starts the ad SDK. It therefore means the
            // parameters were read, not that ads can already load.
            U8BX.getInstance().onInitSuccess();
            // The context from U8SDK serves as the Activity for the SDK init and for the rewarded
            // preload that the config callback starts.
            initRewardAD(U8SDK.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
            // The failure message is the fixed prefix followed by the exception message, which may
            // be null.
            U8BX.getInstance().onInitFailed("sdk init failed with exception:" + e.getMessage());
        }
    }

    /**
     * 设置config  回调，在config回调中加载广告（比如下载三方库显示是一个异步过程，所以很多广告都是在config 回调中进行加载)
     */
    private void settingBannerAdConfigCallback(Activity context, ViewGroup containerView, IAdListener listener) {
        // Drops any callback another ad type registered earlier, so a pending interstitial or
        // rewarded load is abandoned in favour of this banner.
        if (mSettingConfigCallback != null) {
            //移除config配置拉取回调
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        // configLoad runs once the SDK reports the config as fetched. It loads the banner with the
        // activity, container and listener captured from this call.
        mSettingConfigCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                Log.e(TAG, "load ad 在config 回调中加载广告");
                loadBannerAd(context, containerView, listener);
            }
        };
        GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
    }

    /**
     * Chooses between loading at once and deferring to the config callback. A banner request made
     * before the config exists therefore shows only after configLoad fires.
     */
    private void loadAdWithCallback(Activity context, ViewGroup containerView, IAdListener listener) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadBannerAd(context, containerView, listener);
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            settingBannerAdConfigCallback(context, containerView, listener);
        }
    }

    /**
     * Creates a new GMBannerAd in mTTBannerViewAd and loads it. The listener and load callbacks
     * read the field, not a local copy, so they act on whichever banner is current when they run.
     */
    private void loadBannerAd(Activity context, ViewGroup containerView, IAdListener listener) {
        Log.e(TAG, " loadBannerAd ");
        mTTBannerViewAd = new GMBannerAd(context, bannerAdId);
        // Interaction events are forwarded to the caller's listener, which every forwarding method
        // below calls without a null check.
        mTTBannerViewAd.setAdBannerListener(new GMBannerAdListener() {

            /**
             * 打开广告落地页
             */
            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            /**
             * 离开当前应用
             */
            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            /**
             * 广告关闭
             */
            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed");
                // The close event is only forwarded to the caller. The ad and its container stay
                // in place until closeBannerAd or the next showBannerAd.
                listener.onClosed();
            }

           /**
             * 广告被点击
         */
        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked");
            listener.onClicked();
        }

        @Override
        public void onAdShow() {
            // Reports ECPM for the shown banner with ad type code 2 before the caller hears
            // onShow.
            U8BX.getInstance().onECPMCallback(GromoreUtils.getInstance().parseECPMData(2, bannerAdId, mTTBannerViewAd));
            listener.onShow();
            Log.d(TAG, "onAdShow");
        }

        /**
             * 广告展示失败
         * @param adError 广告展示失败
         */
        @Override
        public void onAdShowFail(AdError adError) {
            Log.d(TAG, "onAdShowFail");
            // The failure text passed on is the full adError.toString(), not just its message.
            listener.onFailed(adError.code, adError.toString());
        }
        });
        // Ad logo box of 40 by 13 dp, converted to pixels for the current screen and pinned to the
        // top right corner of the native ad.
        FrameLayout.LayoutParams gdtNativeAdLogoParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(U8SDK.getInstance().getContext(), 40), DensityUtil.dip2px(U8SDK.getInstance().getContext(), 13), Gravity.TOP | Gravity.RIGHT);
        GMAdSlotGDTOption.Builder adSlotNativeBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(gdtNativeAdLogoParams);
        // Slot requests a 320 by 150 image, allows the close button and plays muted. The ad logo
        // placement from the line above goes in through the GDT option builder.
        GMAdSlotBanner slotBanner = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(320, 150)
                .setAllowShowCloseBtn(true)
                .setGMAdSlotGDTOption(adSlotNativeBuilder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setMuted(true)
                .build();
        // The container is only filled from this callback, because the banner view exists only
        // after the ad has loaded.
        mTTBannerViewAd.loadAd(slotBanner, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "banner onAdLoaded:");
                if (containerView != null) {
                    // Clears whatever the container held before the new banner view is added.
                    containerView.removeAllViews();
                }
                if (mTTBannerViewAd != null) {
                    Log.d(TAG, "banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                    //展示banner需要在此回调中拿bannerView设置广告交互具体的回调
                    View view = mTTBannerViewAd.getBannerView();
                    if (view != null) {
                        containerView.addView(view);
                    }
                    Logger.e(TAG,
                            "adNetworkPlatformId: " + mTTBannerViewAd.getAdNetworkPlatformId() +
                                    "   adNetworkRitId：" + mTTBannerViewAd.getAdNetworkRitId() +
                                    "   preEcpm: " + mTTBannerViewAd.getPreEcpm());
                }
                Log.i(TAG, "banner load success ");
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                // The caller hears the failure first, then the container is emptied so no stale
                // banner stays visible.
                listener.onFailed(adError.code, adError.message);
                Log.e(TAG, "load banner ad error : " + adError.code + ", " + adError.message);
                if (containerView != null) {
                    containerView.removeAllViews();
                }
                if (mTTBannerViewAd != null) {
                    Log.d(TAG, "banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }
        });
    }

    /**
     * 显示Banner广告
     *
     * @param pos 广告位置
     */
    public void showBannerAd(Activity context, int pos, IAdListener listener) {
        // Builds a container for the given screen position through AdUtils, then uses the
        // container-based overload.
        showBannerAd(context, AdUtils.generateBannerViewContainer(context, pos), listener);
    }

    /**
     * Destroys the previous banner and container before any new load, so at most one banner is
     * held at a time. The new container is stored before loading, which lets closeBannerAd remove
     * it even while the load is still pending.
     */
    public void showBannerAd(Activity context, ViewGroup containerView, IAdListener listener) {
        if (mTTBannerViewAd != null) {
            //注意调用destroy()释放
            mTTBannerViewAd.destroy();
            mTTBannerViewAd = null;
        }
        Log.e(TAG, " showBannerAd ");
        if (bannerAdContainer != null) {
            AdUtils.destroySelf(bannerAdContainer);
            bannerAdContainer = null;
        }
        bannerAdContainer = containerView;
        Log.e(TAG, " loadBannerAd 初始化");
        loadAdWithCallback(context, containerView, listener);
    }

    /**
     * Removes and destroys the current banner and then its container. A second call finds both
     * fields null and only records the event.
     */
    public void closeBannerAd() {
        if (mTTBannerViewAd != null) {
            bannerAdContainer.removeAllViews();
            mTTBannerViewAd.destroy();
            mTTBannerViewAd = null;
        }
        if (bannerAdContainer != null) {
            AdUtils.destroySelf(bannerAdContainer);
            bannerAdContainer = null;
        }
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO, "Gromore BannerAd closeBannerAd");
    }

    /**
     * 展示开屏广告
     *
     * @param activity
     * @param listener
     */
    public void showSplashAd(Activity activity, IAdListener listener) {
        // Stores the listener before starting the activity, because SplashAdActivity reads it
        // through getSplashListener.
        splashListener = listener;
        Intent intent = new Intent(activity, SplashAdActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 插屏广告
     */
    private GMInterstitialAd mInterstitialAd;
    /**
     * 当前插屏广告是否已经下载完成
     */
    private boolean isLoadSuccess;

    /**
     * 设置config  回调，在config回调中加载广告（比如下载三方库显示是一个异步过程，所以很多广告都是在config 回调中进行加载)
     */
    private void settingPopupAdConfigCallback(Activity context, IAdListener listener) {
        // Replaces any pending config callback, banner or rewarded, with one that loads and shows
        // the interstitial for this listener.
        if (mSettingConfigCallback != null) {
            Log.e(TAG, "settingPopupAdConfigCallback");
            //移除config配置拉取回调
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        mSettingConfigCallback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                Log.e(TAG, "load ad 在config 回调中加载广告");
                loadInteractionAd(context, listener);
            }
        };
        GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
    }

    /**
     * Loads and shows in one step. The interstitial is shown from its own load callback, so the
     * caller waits for onShow or onFailed rather than calling show.
     */
    public void showPopupAd(Activity context, IAdListener listener) {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                "Gromore 插屏广告 interactionAdId：" + interactionAdId);
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadInteractionAd(context, listener);
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            settingPopupAdConfigCallback(context, listener);
        }
    }


    private void loadInteractionAd(Activity activity, IAdListener listener) {

        // Releases the previous interstitial before the field is pointed at a new one.
        if (mInterstitialAd != null) {
            //注意调用destroy()释放
            mInterstitialAd.destroy();
        }
        // Each load gets a fresh ad object tied to the given activity and interactionAdId.
        mInterstitialAd = new GMInterstitialAd(activity, interactionAdId);

        //请求广告参数配置
        GMAdSlotInterstitial adSlotInterstitial = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .build();

        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER,
                "Gromore 插屏广告 interactionAdId：" + interactionAdId);
        // On success the ad is shown right away. On failure isLoadSuccess is cleared and the
        // caller gets onFailed.
        mInterstitialAd.loadAd(adSlotInterstitial, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                // Set first so the readiness check below passes unless the ad is null or not
                // ready.
                isLoadSuccess = true;
                Log.e(TAG, "load interaction ad success ! ");
                if (mInterstitialAd != null) {
                    U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER,
                            "Gromore 插屏广告 加载成功success ad load infos: " + mInterstitialAd.getAdLoadInfoList() + ", isReady：" + mInterstitialAd.isReady());
                    Log.d(TAG, "ad load infos: " + mInterstitialAd.getAdLoadInfoList());
                }
                // When isReady() is false at this point nothing is shown and the caller gets no
                // further callback from this load.
                if (isLoadSuccess && mInterstitialAd != null && mInterstitialAd.isReady()) {
                    // The listener is attached before showAd so that the show, click and close
                    // events of this display reach the caller.
                    mInterstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
                        @Override
                        public void onInterstitialShow() {
                            Log.d(TAG, "onInterstitialShow");
                            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER, "Gromore 插屏广告 onInterstitialShow ");
                            // Reports ECPM for the shown interstitial with ad type code 3.
                            U8BX.getInstance().onECPMCallback(GromoreUtils.getInstance().parseECPMData(3, interactionAdId, mInterstitialAd));
                            listener.onShow();
                        }

                        @Override
                        public void onInterstitialShowFail(AdError adError) {
                            Log.d(TAG, "onInterstitialShowFail");
                            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER, "Gromore 插屏广告 展示失败： " + adError.toString());
                            listener.onFailed(adError.code, adError.toString());
                        }

                        @Override
                        public void onInterstitialAdClick() {
                            Log.d(TAG, "onInterstitialAdClick");
                            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER, "Gromore 插屏广告 广告被点击 ");
                            listener.onClicked();
                        }

                        @Override
                        public void onInterstitialClosed() {
                            Log.d(TAG, "onInterstitialClosed");
                            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER, "Gromore 插屏广告 广告被关闭 ");
                            listener.onClosed();
                        }

                        /**
                         * 打开广告落地页
                         */
                        @Override
                        public void onAdOpened() {
                            Log.d(TAG, "onAdOpened");
                            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER, "Gromore 插屏广告 广告被点击 ");
                        }

                        /**
                         * 用户跳转到其他应用程序
                         */
                        @Override
                        public void onAdLeftApplication() {
                            Log.d(TAG, "onAdLeftApplication");
                            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER, "Gromore 插屏广告 用户跳转其他应用 ");
                        }
                    });
                    //在合适时候展示广告。
                    mInterstitialAd.showAd(activity);
                    // Best ECPM is read after showAd and only logged. A null result skips the log.
                    GMAdEcpmInfo bestEcpm = mInterstitialAd.getBestEcpm();
                    if (bestEcpm != null) {
                        Logger.e(TAG,
                                "AdNetworkPlatformName: " + bestEcpm.getAdNetworkPlatformName() +
                                        "   adNetworkRitId：" + bestEcpm.getAdNetworkRitId() +
                                        "   preEcpm: " + bestEcpm.getPreEcpm());
                    }
                }
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                // Cleared so a later success check does not see a value left over from an earlier
                // load.
                isLoadSuccess = false;
                listener.onFailed(adError.code, adError.message);
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                if (mInterstitialAd != null) {
                    Log.d(TAG, "ad load infos: " + mInterstitialAd.getAdLoadInfoList());
                }
                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER, "Gromore 插屏广告 加载失败error : " + adError.code + ", " + adError.message);
            }
        });
    }

    /**
     * 展示激励广告
     *
     * @param activity    激励广告展示的上下文
     * @param listener    激励广告回调
     */
    public void showVideoAd(Activity activity, IAdListener listener) {
        // Loads through the public loadRewardVideoAd with an empty reward name and amount 0, then
        // shows from the load callback. The private load calls only onLoaded and onFailed on its
        // listener, and onLoaded fires after the material is cached.
        loadRewardVideoAd(activity,"",0, new IRewardedAdListener() {
            @Override
            public void onFailed(int code, String msg) {
                listener.onFailed(code,msg);
            }

            @Override
            public void onLoaded(RewardedVideoAd ad) {
                listener.onLoaded();
                // Shows the rewarded ad that has just been cached, which is the current value of
                // mGMRewardAd.
                mGMRewardAd.showRewardAd(activity);
            }

            @Override
            public void onReward(String itemName, int rewardAmount) {

            }

            @Override
            public void onShow() {
                listener.onShow();
            }

            @Override
            public void onClicked() {
                listener.onClicked();
            }

            @Override
            public void onClosed() {
                listener.onClosed();
            }

            @Override
            public void onSkip() {
                listener.onSkip();
            }
        });
    }

    /**
     * 初始化激励视频广告
     * 1、一般只在应用中主界面初始化，加载广告；点击展示，每次展示前需要重新加载广告（注意看文档说明，已经失败广告或者过期广告可以无需释放，重新load就好），
     * 因为每次一个激励视频对象，只能有效展示一次；
     * 2、getHasShown()，判断是否展示过的方法不可以用于广告是否有效的判断
     */
    private void initRewardAD(Activity activity) {
        // Registers the rewarded preload as the config callback and then starts the mediation SDK.
        // This assigns mSettingConfigCallback directly, without unregistering anything, which
        // works because it runs once from initSDK.
        Log.e(TAG, "GromoreAdSDK initRewardAD");
        //设置config  回调，在config回调中加载广告（比如下载三方库显示是一个异步过程，所以很多广告都是在config 回调中进行加载)
        mSettingConfigCallback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                Log.e(TAG, "load ad 在config 回调中加载广告");
                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                        "Gromore load ad 在config 回调中加载广告:" + rewardVideoId + " 是否竖屏：" + isLandscapeVerticalRewardVideo);
                // Example: with the landscape flag false the preload asks for orientation 2, and
                // with it true it asks for 1.
                if (isLandscapeVerticalRewardVideo) {
                    loadRewardVideoAd(activity, rewardVideoId, 1, "itemName", 1, null);
                } else {
                    loadRewardVideoAd(activity, rewardVideoId, 2, "itemName", 1, null);
                }
            }
        };
        Log.e(TAG, "GromoreAdSDK registerConfigCallback");
        GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        Log.e(TAG, "GromoreAdSDK GMAdManagerHolder.init");
        // Runs after the callback is registered, so the callback is already in place whenever the
        // SDK reports its config.
        GMAdManagerHolder.init(activity);
    }

    /**
     * 加载激励广告（可以多次调用，一般在展示前需要重新调用以下该方法）
     *
     * @param activity   激励广告加载的上下文
     * @param itemName   激励广告名称
     * @param itemNum    奖励的数量
     * @param listener   激励广告加载回调
     */
    public void loadRewardVideoAd(Activity activity, String itemName, int itemNum, IRewardedAdListener listener) {
        // Loads at once when the config is ready. Otherwise it defers the same request, with the
        // caller's listener, to the config callback.
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "GromoreAdSDK 当前config配置存在，直接加载广告:" + rewardVideoId);
            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                    "Gromore loadRewardVideoAd 当前config配置存在，直接加载广告:" + rewardVideoId);
            // Example: with the flag false and the config loaded, this calls the private load with
            // rewardVideoId, orientation 2 and the caller's itemName, itemNum and listener.
            loadRewardVideoAd(activity, rewardVideoId, isLandscapeVerticalRewardVideo ? 1 : 2, itemName, itemNum, listener);
        } else {
            Log.e(TAG, "GromoreAdSDK 当前config配置不存在，正在请求config配置 " + rewardVideoId);
            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                    "Gromore loadRewardVideoAd 当前config配置不存在，正在请求config配置:" + rewardVideoId);
            // This replaces whatever config callback is pending with one that loads the reward ad
            // for this listener.
            if (mSettingConfigCallback != null) {
                GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
            }
            mSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // Orientation is read when the config arrives, not when the request was made,
                    // so a change through the setter in between takes effect.
                    loadRewardVideoAd(activity, rewardVideoId, isLandscapeVerticalRewardVideo ? 1 : 2, itemName, itemNum, listener);
                }
            };
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * @param activity   激励广告加载的上下文
     * @param adUnitId   激励广告id
     * @param orientation 期望视频的播放方向：int 竖屏 1 或横屏 2
     * @param itemName   激励广告名称
     * @param itemNum    奖励的数量
     * @param listener
     */
    private void loadRewardVideoAd(Activity activity, String adUnitId, int orientation, String itemName, int itemNum, IRewardedAdListener listener) {

        // The previous rewarded ad is destroyed and replaced, so load callbacks that read
        // mGMRewardAd always see the newest ad.
        if (mGMRewardAd != null) {
            //注意调用destroy()释放
            mGMRewardAd.destroy();
            mGMRewardAd = null;
        }
        Log.e(TAG, "GromoreAdSDK loadRewardVideoAd adUnitId:" + adUnitId);
        mGMRewardAd = new GMRewardAd(activity, adUnitId);

        // Fixed custom strings for each ad network are passed to the slot through setCustomData.
        Map<String, String> customData = new HashMap<String, String>();
        customData.put("pangle", "pangle media_extra");
        customData.put("gdt", "gdt custom data");
        customData.put("ks", "ks custom data");

        String uid;

        // The token is read on every load, so a user who logs in between loads is sent with the
        // next request.
        UToken token = U8SDK.getInstance().getUToken();
        // In debug mode uid is "user123"; otherwise it is the token's user id when a token exists,
        // else "test123".
        if (debugMode) {
            uid = "user123";
            Log.e(TAG, "GromoreAdSDK loadRewardVideoAd debugMode:" + uid);
        } else if (token != null) {
            // Concatenating with the empty string turns the numeric user ID into its text form.
            uid = token.getUserID() + "";
            Log.e(TAG, "GromoreAdSDK loadRewardVideoAd uid=" + uid);
        } else {
            uid = "test123";
            Log.e(TAG, "GromoreAdSDK loadRewardVideoAd uid=" + uid);
        }

        // Muted with volume 0. The reward name and amount sent are the ones given to this load,
        // for example "itemName" and 1 for the preload.
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)//静音播放
                .setVolume(0) //声音关
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setRewardName(itemName)
                .setRewardAmount(itemNum)
                .setUserID(uid)
                .setOrientation(orientation)
                .build();
        // When the slot is null nothing is loaded, the listener gets no callback and only a log
        // line is written.
        if (adSlotRewardVideo != null) {
            //加载激励广告
            //条件允许情况下，一般将加载操作放在广告位出现前
            mGMRewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {

                /**
                 * 当广告加载完成时回调
                 */
                @Override
                public void onRewardVideoAdLoad() {
                    // Marks the ad as loaded. The listener is not told yet, because onLoaded is
                    // only sent once the material is cached.
                    loadSuccess = true;
                    Log.e(TAG, "GromoreAdSDK onRewardVideoAdLoad success !" + (mGMRewardAd != null && mGMRewardAd.isReady()));
                    U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                            "Gromore load RewardVideo ad success ! :" + (mGMRewardAd != null && mGMRewardAd.isReady()) + " reward ad loadinfos: " + (mGMRewardAd != null ? mGMRewardAd.getAdLoadInfoList() : "null"));
                    if (mGMRewardAd != null) {
                        Log.d(TAG, "GromoreAdSDK reward ad loadinfos: " + mGMRewardAd.getAdLoadInfoList());
                    }
                }

                /**
                 * 广告素材缓存完成回调
                 */
                @Override
                public void onRewardVideoCached() {
                    Log.e(TAG, "GromoreAdSDK onRewardVideoCached....缓存成功");
                    U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                            "Gromore onRewardVideoCached....缓存成功" + (mGMRewardAd != null && mGMRewardAd.isReady()));

                    // The listener may be null for the preload and for the reload after a close.
                    // In that case nothing is told and the cached ad simply waits in mGMRewardAd.
                    if (listener != null) {
                        // The wrapper's show only checks readiness and logs the best ECPM, or logs
                        // the load state when the ad is not ready. The callers here display the ad
                        // through mGMRewardAd.showRewardAd instead.
                        listener.onLoaded(new RewardedVideoAd() {
                            @Override
                            public void show(Activity activity) {
                                if (mGMRewardAd != null && mGMRewardAd.isReady()) {
                                    //激励视频广告准备完毕【下载完成回调或者素材本地缓存判断】
                                    U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                                            "Gromore showRewardVideo..start..itemName：" + itemName + " itemNum:" + itemNum);

                                    //建议在此回调中拿ecpm
                                    GMAdEcpmInfo bestEcpm = mGMRewardAd.getBestEcpm();

                                    if (bestEcpm != null) {
                                        Logger.e(TAG,
                                                "GromoreAdSDK AdNetworkPlatformName: " + bestEcpm.getAdNetworkPlatformName() +
                                                        "   adNetworkRitId：" + bestEcpm.getAdNetworkRitId() +
                                                        "   preEcpm: " + bestEcpm.getPreEcpm());
                                    }
                                } else {
                                    Log.d(TAG, "GromoreAdSDK 请先加载广告 loadSuccess=" + loadSuccess + "," +
                                            "mttRewardAd=" + mGMRewardAd + ", mttRewardAd.isReady():" + (mGMRewardAd != null && mGMRewardAd.isReady()));
                                }
                            }
                        });
                    }

                    // Set again on caching, so the flag is true whether or not the earlier load
                    // callback ran.
                    loadSuccess = true;
                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    Log.e(TAG, "GromoreAdSDK onRewardVideoLoadFail : " + adError.code + ", " + adError.message);
                    U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                            "Gromore load RewardVideo ad error :" + adError.code + ", " + adError.message);
                    // Cleared so the load-state log in the wrapper reports the failure.
                    loadSuccess = false;
                    if (mGMRewardAd != null) {
                        Log.d(TAG, "GromoreAdSDK reward ad loadinfos: " + mGMRewardAd.getAdLoadInfoList());
                    }

                    // Skipped for listener-less loads, so a failed preload is only logged and
                    // buried.
                    if (listener != null) {
                        listener.onFailed(adError.code, adError.message);
                    }
                }
            });
        } else {
            Log.d(TAG, "GromoreAdSDK adSlotBuilder == null");
        }
    }

    /**
     * @param activity 激励广告展示的上下文
     * @param itemName 激励广告名称
     * @param itemNum  奖励的数量
     * @param listener 广告回调监听
     */
    public void showRewardVideoAd(Activity activity, String itemName, int itemNum, IRewardVideoAdListener listener) {
        Log.e(TAG, "GromoreAdSDK showRewardVideoAd");
        // No reward ad has been loaded yet, e.g. before the config arrives.
        if (mGMRewardAd == null) {
            // Code 57 with this message is also used for video playback errors below.
            listener.onFailed(57, "sdk reward ad not loaded");
            return;
        }

        //设置激励广告监听
        mGMRewardAd.setRewardAdListener(new GMRewardedAdListener() {

            @Override
            public void onRewardedAdShow() {
                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                        "Gromore showRewardVideo.......onRewardedAdShow");
                Log.d(TAG, "onRewardedAdShow");
                // Reports ECPM for the shown rewarded ad with ad type code 4.
                U8BX.getInstance().onECPMCallback(GromoreUtils.getInstance().parseECPMData(4, rewardVideoId, mGMRewardAd));
                listener.onShow();
            }

            /**
             * 激励广告展示失败
             * @param adError 展示失败的对象
             */
            @Override
            public void onRewardedAdShowFail(AdError adError) {
                Log.d(TAG, "onRewardedAdShowFail");
                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                        "Gromore showRewardVideo.......onRewardedAdShowFail......errorMsg:" + adError.toString());
                listener.onFailed(adError.code, adError.toString());
            }

            /**
             * 广告的点击回调，同banner广告点击回到
             */
            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");
                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                        "Gromore showRewardVideo.......onRewardClick");
                listener.onClicked();
            }

            /**
             * 广告被关闭
             */
            @Override
            public void onRewardedAdClosed() {
                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                        "Gromore showRewardVideo.......onRewardedAdClosed");
                Log.d(TAG, "onRewardedAdClosed");
                // The caller hears about the close before the reload below destroys and replaces
                // mGMRewardAd.
                listener.onClosed();
                // The next ad is preloaded right after a close because each GMRewardAd is shown
                // only once, in the configured orientation. The reward is the placeholder
                // "itemName" with amount 1, and there is no listener.
                loadRewardVideoAd(activity, rewardVideoId, isLandscapeVerticalRewardVideo ? 1 : 2, "itemName", 1, null);
            }

            /**
             * 广告播放完毕
             */
            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                        "Gromore showRewardVideo.......onVideoComplete");
            }

            /**
             * 广告播放出现错误，无法进行正常播放
             */
            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
                // A playback error is reported as a failure with code 57. The ad is not reloaded
                // here.
                listener.onFailed(57, "sdk reward ad failed");
                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                        "Gromore showRewardVideo.......onVideoError");
            }

            /**
             * 奖励校验的回调
             *
             * @param rewardItem 内部包含key-value奖励信息
             */
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Both branches below only log or verify. The caller is always rewarded afterwards
                // with the itemName and itemNum given to showRewardVideoAd, not with values from
                // rewardItem.
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    //走gromore的服务端激励验证
                    Boolean isGroMoreServerSideVerify = (Boolean) customData.get("isGroMoreServerSideVerify");
                    // The null check keeps the unboxing of the Boolean from throwing when the key
                    // is missing.
                    if (isGroMoreServerSideVerify != null && isGroMoreServerSideVerify) {
                        // Called only on the server-side verification path. The client-side branch
                        // below only logs.
                        rewardItem.rewardVerify();

                        //开发者服务器给gromore发起激励验证后，gromore回传结果失败后的原因。
                        Integer reason = (Integer) customData.get("reason");
                        if (reason != null) {
                            //不为null防止潜在的错误，做下容灾处理
                            Logger.d(TAG, "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                        }

                        //gromore服务端验证异常时的错误信息，未发生异常时为0或20000
                        Integer errorCode = (Integer) customData.get("errorCode");
                        if (errorCode != null) {
                            String errorMsg = (String) customData.get("errorMsg");
                            Logger.d(TAG, "rewardItem, gromore服务端验证异常时的错误信息，" +
                                    "未发生异常时为0或20000：" +
                                    "errorCode:" + errorCode + ", errMsg: " + errorMsg);
                        }

                        String gromoreExtra = (String) customData.get("gromoreExtra");
                        Logger.d(TAG, "rewardItem, " +
                                "开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + gromoreExtra);
                        String transId = (String) customData.get("transId");
                        Logger.d(TAG, "rewardItem, " +
                                "gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + transId);
                    } else {
                        //客户端简易获取奖励信息
                        String adnName = (String) customData.get("adnName");
                        if (!TextUtils.isEmpty(adnName)) {
                            // Only the "gdt" network name is handled, by logging its transId, and
                            // any other name is ignored.
                            switch (adnName) {
                                case "gdt":
                                    Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                    break;
                            }
                        }
                    }
                }
                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                        "Gromore showRewardVideo.......onRewardVerify.....itemName:" + itemName + " itemNum:" + itemNum);
                // The reward values are the ones captured from this showRewardVideoAd call, for
                // example "coin" and 10 if the caller passed them.
                listener.onReward(itemName, itemNum);
                Log.d(TAG, "onRewardVerify");
            }

            /**
             * 广告跳过
             */
            @Override
            public void onSkippedVideo() {
                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,
                        "Gromore showRewardVideo.......onSkippedVideo");
                // A skip is forwarded as onSkip only. Whether onRewardVerify also fired depends on
                // the SDK.
                listener.onSkip();
            }
        });

        // isReady() becomes true once the ad has loaded. A destroyed or failed ad stays not ready
        // and goes to the reload branch.
        if (mGMRewardAd.isReady()) {
            //激励视频广告准备完毕【下载完成回调或者素材本地缓存判断】
            mGMRewardAd.showRewardAd(activity);

        } else {
            Log.e(TAG, "GromoreAdSDK 正在为您准备广告...");
            // The user sees a waiting toast while the replacement ad loads in the background.
            ToastUtil.show("正在为您准备广告...");
            // Loads through the public method, so if the config is not ready yet this request
            // replaces any pending config callback.
            loadRewardVideoAd(activity, itemName, itemNum, new IRewardedAdListener() {
                @Override
                public void onFailed(int code, String msg) {
                    listener.onFailed(code,msg);
                }

                @Override
                public void onLoaded(RewardedVideoAd ad) {
                    listener.onLoaded();
                    Log.e(TAG, "GromoreAdSDK 重新展示广告...");
                    // Re-enters with the same arguments after the new ad is cached. The fresh ad
                    // should now be ready, so the call shows it rather than loading again.
                    showRewardVideoAd(activity, itemName, itemNum, listener);
                }

                @Override
                public void onReward(String itemName, int count) {
                    listener.onReward(itemName, count);
                    Log.d(TAG, "IRewardedAdListener onReward");
                }

                @Override
                public void onShow() {
                    listener.onShow();
                }

                @Override
                public void onClicked() {
                    listener.onClicked();
                }

                @Override
                public void onClosed() {
                    listener.onClosed();
                }

                @Override
                public void onSkip() {
                    listener.onSkip();
                }
            });
        }
    }
    public String getAppID() {
        return appID;
    }

    /**
     * Changes the stored app ID only. Nothing already initialised is affected.
     */
    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Takes effect from the next rewarded load, which reads debugMode when it builds the user ID.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isLandscapeVerticalRewardVideo() {
        return isLandscapeVerticalRewardVideo;
    }

    /**
     * The new value takes effect on the next load through the public loadRewardVideoAd, the init
     * callback or the reload after a close.
     */
    public void setLandscapeVerticalRewardVideo(boolean landscapeVerticalRewardVideo) {
        isLandscapeVerticalRewardVideo = landscapeVerticalRewardVideo;
    }

    public String getSplashAdID() {
        return splashAdID;
    }

    /**
     * Only updates the value returned by getSplashAdID.
     */
    public void setSplashAdID(String splashAdID) {
        this.splashAdID = splashAdID;
    }

    public String getmAdUnitId() {
        return mAdUnitId;
    }

    public void setmAdUnitId(String mAdUnitId) {
        this.mAdUnitId = mAdUnitId;
    }
}
