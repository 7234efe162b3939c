/*
 * Pay outcome; T is the caller-chosen pay info type.
 */
package com.u8.sdk.platform;

/**
 * 支付回调
 */
public interface IU8PayCallBack<T> {

    void onPaySuccess(T payInfo);

    void onPayFail(String msg);
}
