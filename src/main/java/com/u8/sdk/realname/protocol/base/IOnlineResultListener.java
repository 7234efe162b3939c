/*
 * Success passes the parsed OnlineInfo. Failure passes nothing, so the cause cannot be read from
 * this callback.
 */
package com.u8.sdk.realname.protocol.base;

import com.u8.sdk.realname.data.OnlineInfo;

/**
 * 在线时长请求的结果，在后台线程回调
 */
public interface IOnlineResultListener {

    void onSuccess(OnlineInfo info);

    void onFailed();
}
