/*
 * Display callbacks for a reward video, plus onReward with the granted item and amount.
 */
package com.game.x6.sdk.bx;

/**
 * 激励视频展示回调
 */
public interface IRewardVideoAdListener extends IAdListener {

    void onReward(String itemName, int amount);
}
