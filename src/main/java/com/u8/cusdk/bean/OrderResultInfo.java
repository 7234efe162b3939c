/*
 * Gson target for an order answer; the fields are filled by reflection and only read through
 * getters, and a field stays null when its key is absent.
 */
package com.u8.cusdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 下单结果：订单号，以及微信（appid 等）或支付宝（url，签好的订单串）的支付参数
 */
public class OrderResultInfo {

    /**
     * The alternate names let Gson accept either the camelCase key or the lower-case or underscore
     * spelling, for example order_id.
     */
    @SerializedName(value = "orderId", alternate = {"order_id"})
    private String orderId;
    /**
     * Fields without an annotation use their own names as JSON keys.
     */
    private String url;
    private String appid;
    @SerializedName(value = "partnerId", alternate = {"partnerid"})
    private String partnerId;
    @SerializedName(value = "prepayId", alternate = {"prepayid"})
    private String prepayId;
    /**
     * package is a Java keyword, so the JSON key package is mapped onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    @SerializedName(value = "nonceStr", alternate = {"noncestr"})
    private String nonceStr;
    private String timestamp;
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public String getUrl() {
        return url;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
