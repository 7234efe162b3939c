/*
 * Account plugin in which most IDomestic calls go straight to the DomesticSDK singleton. The
 * constructor initialises that singleton with U8SDK's parameters, so it has to run before any
 * forwarded call. realNameApiSubmit is handled here instead: it signs a request, posts it through
 * OkHttpUtil and turns the answer into a JSON string for U8SDK.realNameAuthCallback. Some methods
 * map onto differently named DomesticSDK calls, and updateUserInfo does nothing.
 */
package com.u8.cusdk;

import android.app.Activity;

import com.u8.cusdk.conf.Constants;
import com.u8.cusdk.http.ApiServise;
import com.u8.cusdk.http.NetworkCallback;
import com.u8.cusdk.http.OkHttpUtil;
import com.u8.cusdk.util.MD5Util;
import com.u8.sdk.IDomestic;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 国内账号插件：把 IDomestic 的调用交给 DomesticSDK
 */
public class DomesticUser implements IDomestic {

    /**
     * Names for which isSupportMethod returns true; updateUserInfo is absent, so it is reported as
     * unsupported.
     */
    private static final List<String> SUPPORTED = Arrays.asList("visitLogin", "realNameApiSubmit", "switchAccount",
            "loginCustom", "unbindAccount", "showFloatOrHide", "showFloatOrInfoUI", "isPlatformBind", "showBindCustom",
            "bindChannelCustom", "showAccountInfo", "cleanAccountRealNameForTest", "cleanAccountAllDataForTest");

    public DomesticUser(Activity context) {
        // Runs once per plugin instance, so DomesticSDK has the SDK parameters before any call is
        // forwarded.
        DomesticSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
    }

    @Override
    public void visitLogin() {
        DomesticSDK.getInstance().visitLogin();
    }

    /**
     * 提交实名信息，结果交给 U8SDK.realNameAuthCallback
     */
    @Override
    public void realNameApiSubmit(String name, String id) {
        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", U8SDK.getInstance().getAppID());
        map.put("channel_id", Constants.u8_Channel);
        // With no logged-in user, the account id is sent as 0.
        map.put("account_id", userInfo == null ? 0L : userInfo.getAccountId());
        map.put("realname", name);
        map.put("id_card", id);
        map.put("timestamp", System.currentTimeMillis());
        // Removing the hyphens from a UUID gives a 32-character hex nonce.
        map.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        // The sign is computed over every other entry and put in last, so it is not part of its
        // own input.
        map.put("sign", MD5Util.getSign(map));
        OkHttpUtil.getInstance().post(ApiServise.idCardVerify, new JSONObject(map), new NetworkCallback() {
            @Override
            public void successful(String data) {
                // OkHttpUtil runs these callbacks on the main thread, so realNameAuthCallback is
                // reached there.
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject result = new JSONObject();
                    // optInt gives 0 for a missing field, so an answer without state or age still
                    // reports 0 for it.
                    result.put("realNameState", json.optInt("state"));
                    result.put("age", json.optInt("age"));
                    U8SDK.getInstance().realNameAuthCallback(result.toString());
                } catch (Exception e) {
                    // Sending a parse failure through error gives the caller the same errorMsg
                    // shape as a network failure.
                    error("实名结果解析失败");
                }
            }

            @Override
            public void error(String errorMsg) {
                try {
                    U8SDK.getInstance().realNameAuthCallback(new JSONObject().put("errorMsg", errorMsg).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(int code, String errorMsg) {
                // The API code is dropped, so the caller sees only errorMsg.
                error(errorMsg);
            }
        });
    }

    @Override
    public void switchAccount(String extData) {
        DomesticSDK.getInstance().switchAccount(extData);
    }

    @Override
    public void loginCustom(String loginType) {
        DomesticSDK.getInstance().loginCustom(loginType);
    }

    @Override
    public void unbindAccount(String loginType) {
        DomesticSDK.getInstance().unbindAccount(loginType);
    }

    @Override
    public void showFloatOrHide(boolean hide) {
        DomesticSDK.getInstance().showFloatOrHide(hide);
    }

    /**
     * true 显示悬浮球，false 直接显示账号信息
     */
    @Override
    public void showFloatOrInfoUI(boolean show) {
        if (show) {
            DomesticSDK.getInstance().showFloatOrHide(true);
        } else {
            DomesticSDK.getInstance().showAccountInfo();
        }
    }

    @Override
    public boolean isPlatformBind(String loginType) {
        return DomesticSDK.getInstance().isPlatformBind(loginType);
    }

    @Override
    public void showBindCustom() {
        // Maps to DomesticSDK.showAccountBind rather than to a method of the same name.
        DomesticSDK.getInstance().showAccountBind();
    }

    @Override
    @Deprecated
    public void bindChannelCustom(int loginChannel) {
        DomesticSDK.getInstance().bindChannelCustom(loginChannel);
    }

    /**
     * 账号体系不接收游戏上报的用户信息
     */
    @Override
    public void updateUserInfo(String params) {
    }

    @Override
    public void showAccountInfo() {
        DomesticSDK.getInstance().showAccountInfo();
    }

    @Override
    public void cleanAccountRealNameForTest() {
        DomesticSDK.getInstance().cleanAccountRealNameForTest();
    }

    @Override
    public void cleanAccountAllDataForTest() {
        DomesticSDK.getInstance().cleanAccountAllDataForTest();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return SUPPORTED.contains(methodName);
    }
}
