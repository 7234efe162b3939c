package com.game.x6.sdk.bx;

/**
 * 原生广告数据
 */
public class NativeAdData {
}
