/*
 * Declares the user-system plugin contract under PLUGIN_TYPE 1. It covers login variants, logout
 * and exit, anti-addiction and real-name checks, gift codes, extra-data submission, and custom
 * pay, bind and info screens.
 */
package com.u8.sdk;

/**
 * 用户体系接口
 */
public interface IUser extends IPlugin {
    int PLUGIN_TYPE = 1;
    /**
     * 登陆/注册
     */
    void login();

    /**
     * This overload of login also passes an extData string.
     */
    void login(String extData);

    void loginCustom(String loginType);

    /**
     * 退出
     */
    void exit();
    /**
     * 切换账号（重新登录）
     */
    void switchLogin();
    /**
     * 是否展示用户中心接口
     */
    boolean showAccountCenter();
    /**
     * 注销
     */
    void logout();

    void queryAntiAddiction();

    void realNameRegister();




    void postGiftCode(String giftCode);

    void submitExtraData(UserExtraData data);

    void bindChannelCustom(int loginChannel);

    void showCustomPay(String payParams);

    /**
     * 自定义绑定
     */
    void showBindCustom();


    /**
     * 自定义用户信息展示
     */
    void showInfoCustom();


    /**
     * 跳转自定义登录
     */
    void showLoginCustom();
}
