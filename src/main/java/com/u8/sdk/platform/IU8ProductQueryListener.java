/*
 * U8SDK calls this after its SDK listeners when products return.
 */
package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;

import java.util.List;

/**
 * 商品查询回调
 */
public interface IU8ProductQueryListener {

    void onProductQueryResult(List<ProductQueryResult> result);
}
