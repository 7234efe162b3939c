/*
 * Declares what an overseas plugin must provide under PLUGIN_TYPE 13: account login, switching and
 * binding, a review flow, and Google Play purchases. Product details are requested asynchronously
 * for a list of ids, while a purchase takes a single product id.
 */
package com.u8.sdk;

import android.app.Activity;

import java.util.List;

public interface IOverseas extends IPlugin {
    int PLUGIN_TYPE = 13;

    /**
     * 切换账号接口
     */
    void switchAccount(String extData);

    /**
     * 展示绑定列表
     */
    void showBindCustom();

    /**
     * 查询账号绑定的平台（样式一）
     */
    boolean isPlatformBind(String loginType);

    /**
     * 解绑账号
     */
    void unbindAccount(String loginType);

    /**
     * Takes a login type string, the same form used by unbindAccount and isPlatformBind.
     */
    void loginCustom(String loginType);
    /**
     * 是否展示当前登录类型（样式一）
     */
    void showFloatOrHide(boolean hide);
    /**
     * 上报用户信息
     */
    void updateUserInfo(String params);
    /**
     * 展示当前账号信息
     */
    void showAccountInfo();

    /**
     * 游客登录
     */
    void visitLogin();

    void onReviewFlow(Activity activity);

    /**
     * 在google平台上异步查询所有商品信息
     */
    void queryProductDetailsAsync(List<String> productIdList);
    /**
     * 在google平台上购买商品
     */
    void googlePlayPay(String product_id);


    /**
     * Clears only real-name data, unlike cleanAccountAllDataForTest below, which also clears login
     * data.
     */
    void cleanAccountRealNameForTest();

    /**
     * 清空游戏账号信息 包含实名和登录
     */
    void cleanAccountAllDataForTest();

    @Deprecated
    void bindChannelCustom(int loginChannel);

}
