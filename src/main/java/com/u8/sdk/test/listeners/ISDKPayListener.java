/*
 * Despite the parameter name, SdkManager.pay passes the whole order JSON to onSuccess, not just an
 * order id.
 */
package com.u8.sdk.test.listeners;

/**
 * 自测支付结果：成功时为订单的 U8PayInfo JSON
 */
public interface ISDKPayListener {

    void onSuccess(String orderId);

    void onFailed(String errorMsg);
}
