/*
 * Login outcome; T is the caller-chosen user info type.
 */
package com.u8.sdk.platform;

/**
 * 登录回调
 */
public interface IU8LoginCallBack<T> {

    void onLoginSuccess(T userInfo);

    void onLoginFail(String msg);
}
