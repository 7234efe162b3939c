/*
 * Read-only view of three keys from a raw result map; the values stay as strings, so callers
 * compare resultStatus as text.
 */
package com.u8.cusdk.alipay;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 9000 成功，6001 用户取消
 */
public class PayResult {

    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves every field null instead of throwing, and a missing key also yields
        // null.
        this.resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        this.result = rawResult == null ? null : rawResult.get("result");
        this.memo = rawResult == null ? null : rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
