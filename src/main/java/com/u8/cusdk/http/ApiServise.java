/*
 * Builds every endpoint URL once, when the class loads, from the BASE_URL SDK parameter or a
 * fallback test host. Each URL is the base, a module path, VERSION and an action path.
 */
package com.u8.cusdk.http;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;

public class ApiServise {
    private static final String VERSION = "v2";
    /**
     * Read on first use of this class, so U8SDK params must already be loaded; assigning baseUrl
     * later does not change the URLs below, which were built from the earlier value.
     */
    public static String baseUrl = TextUtils.isEmpty(U8SDK.getInstance().getSDKParams().getString("BASE_URL")) ? "https://gmstest.example" : U8SDK.getInstance().getSDKParams().getString("BASE_URL");
    /**
     * 登录接口
     */
    public static String visitorLogin =baseUrl + "/usercenter/" + VERSION + "/visitor";
    public static String bindAccount = baseUrl + "/usercenter/" + VERSION + "/bind";
    /**
     * 发送验证码
     */
    public static String phoneSendCode = baseUrl + "/usercenter/" + VERSION + "/send/code";
    /**
     * 解绑账号
     */
    public static String unbindAccount = baseUrl + "/usercenter/" + VERSION + "/account/unbind";

    /**
     * 切换账号检查
     */
    public static String switchAccountCheck = baseUrl + "/usercenter/" + VERSION + "/account/switch/check";
    /**
     * 切换账号
     */
    public static String switchAccount = baseUrl + "/usercenter/" + VERSION + "/account/switch";

    /**
     * 创建订单
     */
    public static String orderCreate = baseUrl + "/order/" + VERSION + "/create";
    /**
     * 订单查询轮询接口
     */
    public static String orderQuery = baseUrl + "/order/" + VERSION + "/detail";
    /**
     * 实名制认证
     */
    public static String idCardVerify = baseUrl + "/realname/" + VERSION + "/idCardVerify";
    /**
     * 清除账号数据
     */
    public static String cleanAccountForTest = baseUrl + "/operate/test/account_clean";

}
