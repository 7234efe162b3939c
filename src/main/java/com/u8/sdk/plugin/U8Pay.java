/*
 * Keeps the process-wide pay rule. getPayRule returns null until setPayRule has been called, and
 * each later call replaces the rule.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.rule.IPayRule;

/**
 * 渠道支付入口：本程序没有渠道支付插件，只保存支付规则
 */
public class U8Pay {

    private static final U8Pay instance = new U8Pay();

    private IPayRule payRule;

    private U8Pay() {
    }

    public static U8Pay getInstance() {
        return instance;
    }

    public void setPayRule(IPayRule payRule) {
        this.payRule = payRule;
    }

    public IPayRule getPayRule() {
        return payRule;
    }
}
