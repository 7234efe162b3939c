/*
 * Callbacks for one ad display; U8BX sends onFailed when no ad plugin is loaded.
 */
package com.game.x6.sdk.bx;

/**
 * 广告展示回调
 */
public interface IAdListener {

    void onLoaded();

    void onShow();

    void onClicked();

    void onClosed();

    void onSkip();

    void onFailed(int code, String msg);
}
