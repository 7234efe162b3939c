/*
 * ok tells whether payment may continue. data hands back the checked pay parameters.
 */
package com.u8.sdk.rule;

import com.u8.sdk.PayParams;

/**
 * 支付规则检查结果
 */
public interface IPayRuleResult {

    void onResult(boolean ok, PayParams data);
}
