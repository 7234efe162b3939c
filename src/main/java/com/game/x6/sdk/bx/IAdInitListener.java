/*
 * Receives the ad init outcome from U8BX, immediately if init has already finished.
 */
package com.game.x6.sdk.bx;

/**
 * 广告初始化回调
 */
public interface IAdInitListener {

    void onInitSuccess();

    void onInitFailed(String msg);
}
