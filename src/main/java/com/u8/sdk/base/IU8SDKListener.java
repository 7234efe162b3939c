/*
 * Result callbacks that U8SDK relays to every registered listener; after a login it calls
 * onLoginResult on all of them, then onAuthResult with the parsed token.
 */
package com.u8.sdk.base;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

/**
 * SDK结果回调，U8SDK转发给每个注册的监听
 */
public interface IU8SDKListener {

    void onResult(int code, String msg);

    void onAuthResult(UToken authResult);

    void onLoginResult(String result);

    void onLogout();

    void onRealNameResult(URealNameInfo realNameInfo);

    void onSwitchAccount();

    /**
     * Overload of the no-argument switch callback; implementers provide both.
     */
    void onSwitchAccount(String result);

    void onSinglePayResult(int code, U8Order order);

    void onProductQueryResult(List<ProductQueryResult> result);
}
