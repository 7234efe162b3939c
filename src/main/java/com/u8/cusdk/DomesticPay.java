/*
 * Pay plugin that forwards customPay to DomesticSDK and reports support only for the method name
 * customPay.
 */
package com.u8.cusdk;

import android.app.Activity;

import com.u8.sdk.ICustomPay;

/**
 * 国内支付插件：把 ICustomPay 的调用交给 DomesticSDK
 */
public class DomesticPay implements ICustomPay {

    /**
     * The activity argument is not kept.
     */
    public DomesticPay(Activity context) {
    }

    @Override
    public void customPay(String payParams) {
        DomesticSDK.getInstance().customPay(payParams);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return "customPay".equals(methodName);
    }
}
