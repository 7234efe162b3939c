/*
 * A loaded reward video, delivered by IRewardedAdListener.onLoaded and shown later on an activity.
 */
package com.game.x6.sdk.bx;

import android.app.Activity;

/**
 * 已加载的激励视频
 */
public abstract class RewardedVideoAd {

    public abstract void show(Activity activity);
}
