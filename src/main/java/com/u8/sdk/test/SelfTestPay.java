/*
 * Test pay plugin that hands every customPay parameter string to SelfTestSDK.pay and reports no
 * optional methods as supported.
 */
package com.u8.sdk.test;

import android.app.Activity;

import com.u8.sdk.ICustomPay;

public class SelfTestPay implements ICustomPay {

    public SelfTestPay(Activity activity) {

    }

    @Override
    public void customPay(String payParams) {
        SelfTestSDK.getInstance().pay(payParams);
    }

    @Override
    public boolean isSupportMethod(String s) {
        return false;
    }
}
