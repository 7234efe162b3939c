/*
 * Custom payment entry: each call looks up the first ICustomPay plugin from U8SDK and, when a pay
 * rule is set, checks a PayParams built from the JSON payment string before passing the original
 * string on. Without a plugin, calls do nothing and the checks return false.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.ICustomPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.rule.IPayRule;
import com.u8.sdk.rule.IPayRuleResult;
import com.u8.sdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * 自定义支付插件（ICustomPay）的调用入口，未配置插件时不做任何事
 */
public class U8CustomPay {

    private static final U8CustomPay instance = new U8CustomPay();

    /**
     * Null means no checking: payments go straight to the plugin.
     */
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

    /**
     * 设置了支付规则（实名模块）时先经规则检查，通过才交给插件；不通过时支付失败（71）
     */
    public void customPay(final String payParams) {
        final ICustomPay plugin = plugin();
        if (plugin == null) {
            return;
        }
        if (payRule == null) {
            plugin.customPay(payParams);
            return;
        }
        // The rule sees the converted PayParams; the plugin still gets the untouched JSON string,
        // whenever the rule calls back.
        payRule.check(toPayParams(payParams), new IPayRuleResult() {
            @Override
            public void onResult(boolean ok, PayParams data) {
                if (ok) {
                    plugin.customPay(payParams);
                } else {
                    // A rejection never reaches the plugin; all SDK listeners get code 71 instead.
                    U8SDK.getInstance().onResult(71, "支付受防沉迷限制");
                }
            }
        });
    }

    /** 支付参数 JSON（amount 为分）转为 PayParams */
    private static PayParams toPayParams(String payParams) {
        PayParams params = new PayParams();
        try {
            // Missing keys get defaults, e.g. {"amount":600,"product_id":"p1"} gives price 600,
            // product "p1", payType 0, and zero or empty values elsewhere; bad JSON leaves every
            // field at its default, so the rule still runs.
            JSONObject json = new JSONObject(payParams);
            params.setPayType(json.optInt("payType"));
            params.setPrice(json.optInt("amount"));
            params.setProductId(json.optString("product_id"));
            params.setProductName(json.optString("body"));
            params.setProductDesc(json.optString("detail"));
            params.setServerId(json.optString("server_id"));
            params.setPayNotifyUrl(json.optString("notify_url"));
            params.setAccountId(json.optLong("account_id"));
            params.setGameId(json.optInt("game_id"));
        } catch (Exception e) {
            LogUtil.e("bad pay params: " + payParams, e);
        }
        return params;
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
