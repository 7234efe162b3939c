package com.u8.sdk.plugin;

import com.u8.sdk.ICustomPay;
import com.u8.sdk.U8SDK;
import com.u8.sdk.rule.IPayRule;

/**
 * 自定义支付插件（ICustomPay）的调用入口，未配置插件时不做任何事
 */
public class U8CustomPay {

    private static final U8CustomPay instance = new U8CustomPay();

    private IPayRule payRule;

    private U8CustomPay() {
    }

    public static U8CustomPay getInstance() {
        return instance;
    }

    private ICustomPay plugin() {
        return U8SDK.getInstance().getPlugin(ICustomPay.class);
    }

    public boolean isPluginSupport() {
        return plugin() != null;
    }

    public boolean isSupport(String method) {
        ICustomPay plugin = plugin();
        return plugin != null && plugin.isSupportMethod(method);
    }

    public void customPay(String payParams) {
        ICustomPay plugin = plugin();
        if (plugin != null) {
            plugin.customPay(payParams);
        }
    }

    /**
     * 支付规则（实名模块设置），由URNRule通过反射确认存在
     */
    public void setPayRule(IPayRule payRule) {
        this.payRule = payRule;
    }

    public IPayRule getPayRule() {
        return payRule;
    }
}
