/*
 * Entry point the game calls for ads: each call looks up the IAd plugin from U8SDK at call time
 * and forwards to it, inside runOnMainThread for every forwarding method except bindAdToView,
 * which runs on the caller's thread. When no plugin is loaded, the given listener gets onFailed
 * with CODE_NOT_SUPPORT instead. onInitSuccess, onInitFailed and onECPMCallback are the inbound
 * side, relaying init results and eCPM data to the listeners set here, and the init outcome is
 * kept so that a listener set later still hears it.
 */
package com.game.x6.sdk.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.IAd;
import com.game.x6.sdk.bx.ECPMData;
import com.game.x6.sdk.bx.IAdInitListener;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.IECPMListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;

import java.util.List;

/**
 * 广告（变现）入口：把调用交给 U8SDK 加载的 IAd 插件，在主线程执行；
 * 没有配置广告插件时回调 onFailed
 */
public class U8BX {

    /** 没有广告插件时的失败码 */
    public static final int CODE_NOT_SUPPORT = -1;

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final U8BX instance = new U8BX();

    /**
     * Only one init listener is kept; setting a new one replaces the previous one.
     */
    private IAdInitListener initListener;
    private IECPMListener ecpmListener;
    /** 0 未知，1 成功，2 失败 */
    private int initState;
    private String initMsg;

    private U8BX() {
    }

    public static U8BX getInstance() {
        return instance;
    }

    /**
     * Looked up on each call rather than cached in a field.
     */
    private IAd plugin() {
        return U8SDK.getInstance().getPlugin(IAd.class);
    }

    public boolean isPluginSupport() {
        return plugin() != null;
    }

    public boolean isSupport(String method) {
        IAd plugin = plugin();
        // False when no plugin is loaded; otherwise the plugin decides by method name.
        return plugin != null && plugin.isSupportMethod(method);
    }

    /**
     * 设置初始化监听；初始化已有结果时立即回调
     */
    public void setInitListener(IAdInitListener listener) {
        this.initListener = listener;
        if (listener == null) {
            return;
        }
        // Replays a stored outcome at once; in state 0 the listener waits for onInitSuccess or
        // onInitFailed, and a later result still reaches it either way.
        if (initState == 1) {
            listener.onInitSuccess();
        } else if (initState == 2) {
            listener.onInitFailed(initMsg);
        }
    }

    public void onInitSuccess() {
        // The state is stored before notifying, so a listener set afterwards gets the same result
        // replayed.
        initState = 1;
        if (initListener != null) {
            initListener.onInitSuccess();
        }
    }

    public void onInitFailed(String msg) {
        initState = 2;
        // The message is stored alongside the state so that a replay in setInitListener can pass
        // it on.
        initMsg = msg;
        if (initListener != null) {
            initListener.onInitFailed(msg);
        }
    }

    public void setEcpmListener(IECPMListener listener) {
        this.ecpmListener = listener;
    }

    public void onECPMCallback(ECPMData data) {
        LogUtil.d("onECPMCallback " + data);
        // A null report, or a report with no listener set, is only logged; nothing is queued for a
        // listener set later.
        if (ecpmListener != null && data != null) {
            ecpmListener.onECPM(data);
        }
    }

    /**
     * 已加载的广告插件；没有时回调失败并返回 null
     */
    private IAd supported(String method, IAdListener listener) {
        IAd plugin = plugin();
        if (plugin != null) {
            return plugin;
        }
        // Logs which method lacked a plugin; the listener can be null, as closeBannerAd passes,
        // and then only the log line remains.
        LogUtil.d("no ad plugin for " + method);
        if (listener != null) {
            listener.onFailed(CODE_NOT_SUPPORT, method + " not supported");
        }
        return null;
    }

    public void showSplashAd(final IAdListener listener) {
        // The whole body, including the plugin lookup, runs on the main thread, so the
        // not-supported failure also arrives there.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                IAd ad = supported("showSplashAd", listener);
                if (ad != null) {
                    ad.showSplashAd(listener);
                }
            }
        });
    }

    public void showPopupAd(final IAdListener listener) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                IAd ad = supported("showPopupAd", listener);
                if (ad != null) {
                    ad.showPopupAd(listener);
                }
            }
        });
    }

    public void showVideoAd(final IAdListener listener) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                IAd ad = supported("showVideoAd", listener);
                if (ad != null) {
                    ad.showVideoAd(listener);
                }
            }
        });
    }

    public void showBannerAd(final int position, final IAdListener listener) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Both banner overloads report a missing plugin under the same name,
                // "showBannerAd".
                IAd ad = supported("showBannerAd", listener);
                if (ad != null) {
                    ad.showBannerAd(position, listener);
                }
            }
        });
    }

    public void showBannerAd(final ViewGroup parent, final IAdListener listener) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                IAd ad = supported("showBannerAd", listener);
                if (ad != null) {
                    ad.showBannerAd(parent, listener);
                }
            }
        });
    }

    public void closeBannerAd() {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Closing has no listener, so a missing plugin is only logged.
                IAd ad = supported("closeBannerAd", null);
                if (ad != null) {
                    ad.closeBannerAd();
                }
            }
        });
    }

    public void loadRewardVideoAd(final String chaPosId, final int orientation, final IRewardedAdListener listener) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Checks through isPluginSupport and then fetches the plugin again; the failure
                // path here sends onFailed without the log line that supported writes.
                if (isPluginSupport()) {
                    // The position id and orientation go into the plugin's itemName and itemNum
                    // parameters unchanged.
                    plugin().loadRewardVideoAd(chaPosId, orientation, listener);
                } else if (listener != null) {
                    listener.onFailed(CODE_NOT_SUPPORT, "loadRewardVideoAd not supported");
                }
            }
        });
    }

    public void showRewardVideoAd(final String chaPosId, final int orientation, final IRewardVideoAdListener listener) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                IAd ad = supported("showRewardVideoAd", listener);
                if (ad != null) {
                    // As with loading, chaPosId and orientation fill the plugin's itemName and
                    // itemNum parameters.
                    ad.showRewardVideoAd(chaPosId, orientation, listener);
                }
            }
        });
    }

    public void loadNativeAd(final Activity activity, final INativeAdListener listener) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Native loading also needs the plugin to claim support for "loadNativeAd" through
                // isSupportMethod; otherwise the same not-supported failure is sent.
                if (isSupport("loadNativeAd")) {
                    plugin().loadNativeAd(activity, listener);
                } else if (listener != null) {
                    listener.onFailed(CODE_NOT_SUPPORT, "loadNativeAd not supported");
                }
            }
        });
    }

    public boolean bindAdToView(Activity activity, NativeAdData data, ViewGroup showView,
                                List<View> listView, View closeView, IAdListener listener) {
        // Synchronous on the caller's thread; returns false both when no plugin exists (after
        // onFailed has been sent) and when the plugin reports that it could not bind.
        IAd ad = supported("bindAdToView", listener);
        return ad != null && ad.bindAdToView(activity, data, showView, listView, closeView, listener);
    }
}
