/*
 * Immutable product entry: the constructor fixes id, price and currency, and the getters return
 * them; price stays a string as given, so no number parsing happens here.
 */
package com.u8.sdk;

/**
 * 商品查询结果
 */
public class ProductQueryResult {

    private String productId;
    private String price;
    private String currency;

    public ProductQueryResult(String productId, String price, String currency) {
        this.productId = productId;
        this.price = price;
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
