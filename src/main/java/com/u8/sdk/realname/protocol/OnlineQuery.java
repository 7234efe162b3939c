package com.u8.sdk.realname.protocol;

import com.u8.sdk.realname.protocol.base.IOnlineResultListener;

/**
 * 查询在线时长和充值累计
 */
public class OnlineQuery {

    /**
     * Returns at once. The listener, which may be null, is called on a background thread.
     */
    public static void start(long userID, String pi, String sessionID, IOnlineResultListener listener) {
        OnlineStart.post("/user/online/query", userID, pi, sessionID, listener);
    }
}
