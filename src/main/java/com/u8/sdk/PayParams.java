/*
 * Mutable bag of order fields with plain getters and setters; nothing is checked, so numbers start
 * at 0 and strings at null until they are set.
 */
package com.u8.sdk;

/**
 * 支付参数
 */
public class PayParams {

    private int payType;
    /**
     * AmountUtil.changeF2Y can turn this value into yuan text, for example 600 into 6.00, because
     * the int widens to its long parameter.
     */
    private int price;              // 支付金额，单位为分
    private String productId;
    private String productName;
    private String productDesc;
    private String serverId;
    private String payNotifyUrl;
    private long accountId;
    private int gameId;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
