/*
 * Covers both loading and later display; onLoaded hands over the ad to show.
 */
package com.game.x6.sdk.bx;

/**
 * 激励视频加载回调：加载成功时得到可稍后展示的广告
 */
public interface IRewardedAdListener {

    void onLoaded(RewardedVideoAd ad);

    void onFailed(int code, String msg);

    void onReward(String itemName, int count);

    void onShow();

    void onClicked();

    void onClosed();

    void onSkip();
}
