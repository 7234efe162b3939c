/*
 * Immutable order in a single-machine pay result, passed with a result code to
 * IU8SDKListener.onSinglePayResult; state is an int whose values come from the caller.
 */
package com.u8.sdk;

/**
 * 单机支付结果中的订单
 */
public class U8Order {

    private String orderID;
    private String productID;
    private int state;

    public U8Order(String orderID, String productID, int state) {
        this.orderID = orderID;
        this.productID = productID;
        this.state = state;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getProductID() {
        return productID;
    }

    public int getState() {
        return state;
    }
}
