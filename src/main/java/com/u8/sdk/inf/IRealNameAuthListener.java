/*
 * Real-name callbacks that U8SDK calls on each registered listener in turn; showGameRealNameDialog
 * answers are OR-ed across listeners.
 */
package com.u8.sdk.inf;

/**
 * 实名认证回调
 */
public interface IRealNameAuthListener {

    void realNameAuthCallback(String result);

    /**
     * 是否由游戏展示实名界面
     */
    boolean showGameRealNameDialog();

    void showRealNameAuth();

    void realNameSubmitCallback(String result);

    void realNameBtnCloseCallback();
}
