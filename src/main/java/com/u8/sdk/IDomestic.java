/*
 * Declares what a domestic plugin must provide under PLUGIN_TYPE 14: guest and typed login,
 * account switching, binding and unbinding, real-name submission, UI toggles, user info upload,
 * and test resets that clear real-name data alone or together with login data.
 */
package com.u8.sdk;

public interface IDomestic extends IPlugin{
    int PLUGIN_TYPE = 14;
    /**
     * 游客登录
     */
    void visitLogin();

    /**
     * 提交实名信息
     */
    void realNameApiSubmit(String name, String id);

    /**
     * 切换账号接口
     */
    void switchAccount(String extData);

    /**
     * 登录接口
     */
    void loginCustom(String loginType);

    /**
     * 解绑账号
     */
    void unbindAccount(String loginType);

    /**
     * 是否展示当前登录类型（样式一）
     */
    void showFloatOrHide(boolean hide);

    /**
     * 是否展示悬浮按钮或者当前登录方式（样式二）
     */
    void showFloatOrInfoUI(boolean show);

    /**
     * 查询账号绑定的平台（样式一）
     */
    boolean isPlatformBind(String loginType);

    /**
     * 展示绑定列表
     */
    void showBindCustom();

    /**
     * This method is deprecated but still abstract, so every implementation must define it.
     */
    @Deprecated
    void bindChannelCustom(int loginChannel);

    /**
     * 上报用户信息
     */
    void updateUserInfo(String params);

    /**
     * 展示当前账号信息
     */
    void showAccountInfo();

    /**
     * 清空游戏账号信息 实名相关
     */
    void cleanAccountRealNameForTest();

    /**
     * 清空游戏账号信息 包含实名和登录
     */
    void cleanAccountAllDataForTest();
}
