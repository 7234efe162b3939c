/*
 * Init and account callbacks: switch, bind and unbind each report success with U8UserInfo or
 * failure with a message; init success carries nothing.
 */
package com.u8.sdk.platform;

import com.u8.sdk.entity.U8UserInfo;

/**
 * 初始化及账号相关回调
 */
public interface IU8InitCallBack {

    void onInitSuccess();

    void onInitFail(String msg);

    void onSwitchAccount(U8UserInfo userInfo);

    void onSwitchAccountFail(String msg);

    void onBindSuccess(U8UserInfo userInfo);

    void onBindFail(String msg);

    void onUnBindSuccess(U8UserInfo userInfo);

    void onUnBindFail(String msg);
}
