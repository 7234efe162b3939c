package com.u8.cusdk.alipay;

/**
 * 支付异步执行回调
 */
public interface ICallBackResult<T> {
    /**
     * 接收数据回调函数
     * @param t
     */
    void callBackResult(T t);
}
