/*
 * Success hands over the new user object. Failure gives only a message.
 */
package com.u8.sdk.test.listeners;

import com.u8.sdk.entity.U8UserInfo;

/**
 * 自测登录结果
 */
public interface ISDKLoginListener {

    void onSuccess(U8UserInfo userInfo);

    void onFailed(String errorMsg);
}
