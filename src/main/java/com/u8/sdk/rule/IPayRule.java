/*
 * check gives its answer through a callback rather than a return value, so the answer may come
 * later.
 */
package com.u8.sdk.rule;

import com.u8.sdk.PayParams;

/**
 * 支付前的规则检查（如未成年人充值限制）
 */
public interface IPayRule {

    void check(PayParams data, IPayRuleResult resultCallback);

    void showOnlineTipByCode(int code);
}
