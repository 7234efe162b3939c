/*
 * Runs an Alipay payment off the main thread and passes the parsed outcome to a callback supplied
 * by the caller. The constructor stores the context and the callback. pay starts a new thread that
 * calls PayTask.payV2, wraps the returned map in a PayResult and hands it to the callback.
 */
package com.u8.cusdk.alipay;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.u8.sdk.utils.LogUtil;

import java.util.Map;

public class PayTreasureUtil {
    Context mContext;
    ICallBackResult<PayResult> iCallBackResult;
    private static final int SDK_PAY_FLAG = 1;
    public PayTreasureUtil(Context mContext, ICallBackResult<PayResult> iCallBackResult){
        this.mContext =  mContext;
        this.iCallBackResult =  iCallBackResult;
    }
    public void pay(String orderInfo) {
        LogUtil.d("开始调用支付:" + orderInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // mContext must really be an Activity, or this cast throws ClassCastException on
                // the worker thread.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtil.d("msp", result.toString());
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                LogUtil.d("支付状态:" + resultStatus);
                // The callback runs on the payment thread, not the main thread, so receivers must
                // post any UI work themselves.
                iCallBackResult.callBackResult(payResult);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
