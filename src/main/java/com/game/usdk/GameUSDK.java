/*
 * Holds the data-report SDK's process-wide state in one eagerly created singleton: init stores the
 * ids and context, and setGameUser records who is logged in, for other code to read through the
 * getters.
 */
package com.game.usdk;

import android.content.Context;

import com.game.usdk.model.GameUser;

/**
 * 数据上报 SDK 的状态：游戏 id、平台 id、当前用户和上下文
 */
public class GameUSDK {

    private static final GameUSDK instance = new GameUSDK();

    private Context context;
    private String appId = "";
    private String platformId = "";
    private GameUser gameUser;

    private GameUSDK() {
    }

    public static GameUSDK getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String platformId) {
        // Keeps the application context rather than the passed one, so the long-lived singleton
        // does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.platformId = platformId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlatformId() {
        return platformId;
    }

    /** 当前登录的用户，未登录时为 null */
    public GameUser getGameUser() {
        return gameUser;
    }

    public void setGameUser(GameUser gameUser) {
        this.gameUser = gameUser;
    }
}
