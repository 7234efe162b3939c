/*
 * Single callback letting the game handle exit on its own.
 */
package com.u8.sdk.platform;

/**
 * 退出回调：渠道不支持退出时由游戏自行处理
 */
public interface U8ExitListener {

    void onGameExit();
}
