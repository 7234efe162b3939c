package com.game.x6.sdk.bx;

/**
 * 广告 eCPM 回调
 */
public interface IECPMListener {

    void onECPM(ECPMData data);
}
