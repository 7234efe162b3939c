package com.u8.sdk.realname.protocol;

import com.u8.sdk.realname.protocol.base.IOnlineResultListener;

/**
 * 上报用户停止游戏
 */
public class OnlineStop {

    /**
     * Returns at once. The listener, which may be null, is called on a background thread.
     */
    public static void start(long userID, String pi, String sessionID, IOnlineResultListener listener) {
        OnlineStart.post("/user/online/stop", userID, pi, sessionID, listener);
    }
}
