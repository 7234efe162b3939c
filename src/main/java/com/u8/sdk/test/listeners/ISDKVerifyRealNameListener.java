/*
 * The result arrives as a raw JSON string and is left for the receiver to parse.
 */
package com.u8.sdk.test.listeners;

/**
 * 自测实名提交结果：成功时为 {"state":1,"age":N}
 */
public interface ISDKVerifyRealNameListener {

    void onSuccess(String resultJson);

    void onFailed(String message);
}
