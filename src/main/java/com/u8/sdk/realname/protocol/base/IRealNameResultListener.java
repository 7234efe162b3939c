/*
 * Success passes a RealNameInfo. Failure carries no payload at all.
 */
package com.u8.sdk.realname.protocol.base;

import com.u8.sdk.realname.data.RealNameInfo;

/**
 * 实名查询或提交的结果
 */
public interface IRealNameResultListener {

    void onRealNameSuccess(RealNameInfo info);

    void onRealNameFailed();
}
