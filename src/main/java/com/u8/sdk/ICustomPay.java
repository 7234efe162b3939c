package com.u8.sdk;

/**
 * 自定义充值接口
 *
 */
public interface ICustomPay extends IPlugin {
    /**
     * The pay parameters arrive as one string, and the implementation decides their format.
     */
    int PLUGIN_TYPE = 12;

    /**
     * 自定义充值
     * @param payParams String类型参数
     */
    void customPay(String payParams);
}
