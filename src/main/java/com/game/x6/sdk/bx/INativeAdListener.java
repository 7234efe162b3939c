/*
 * Load result for a native ad, whose data is then passed to bindAdToView.
 */
package com.game.x6.sdk.bx;

/**
 * 原生广告加载回调
 */
public interface INativeAdListener {

    void onLoaded(NativeAdData data);

    void onFailed(int code, String msg);
}
