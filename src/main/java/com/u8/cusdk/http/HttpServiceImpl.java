/*
 * Sends the SDK's account and payment requests to the backend and turns each reply into SDK
 * results. Every request method builds a HashMap of fields, adds a millisecond timestamp and a
 * dash-free random UUID nonce, and signs the map with MD5Util.getSign. It then adds the sign field
 * and posts the map as JSON through OkHttpUtil with an anonymous NetworkCallback. Each callback
 * splits outcomes into error (transport failure), errorApi (server error code) and successful
 * (response data), and reports through U8SDK.onResult, a toast, or an optional HttpCallback that
 * replaces the toast. Guest login, bind, unbind and switch update the U8UserInfo held by U8SDK,
 * while createOrder hands the new order to DomesticSDK.startPay and queryOrder later polls its
 * status under a static retry counter.
 */
package com.u8.cusdk.http;

import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.u8.cusdk.DomesticSDK;
import com.u8.cusdk.bean.OrderResultInfo;
import com.u8.cusdk.conf.Constants;
import com.u8.cusdk.ui.HintDialogUtil;
import com.u8.cusdk.util.AppDeviceUtils;
import com.u8.cusdk.util.BuriedUtil;
import com.u8.cusdk.util.MD5Util;
import com.u8.cusdk.util.MapUtil;
import com.u8.cusdk.util.OaidHelper;
import com.u8.cusdk.util.ToastUtil;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.common.PlatformType;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.plugin.U8Action;
import com.u8.sdk.plugin.U8ThinkingData;
import com.u8.sdk.utils.GUtils;
import com.u8.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so every caller and thread shares the single queryCount below.
 */
public class HttpServiceImpl {


    /**
     * Counts the requests sent in the current queryOrder run. It is set back to 0 on success, on
     * the final failure and on an exception, so each run starts from zero.
     */
    private static int queryCount = 0;//订单查询次数


    /**
     * 游客登录
     */
    public static void visitLogin() {
        // Both ids start empty and are sent as empty strings when a branch below leaves them
        // unset. In UUID mode exactly one of them gets filled. Otherwise device_id is always
        // filled and uuid only sometimes.
        String deviceID = "";
        String uuid = "";

        boolean isDeviceUUID = GUtils.isDeviceUUID();

        final String androidId = GUtils.getAndroidId(U8SDK.getInstance().getContext());
        // The Android ID is turned into its UUID form and stripped of dashes before the
        // comparisons below.
        String androidIdUUID = GUtils.getAndroidIdUUID(androidId).replace("-", "");

        // UUID mode: a stored device ID that differs from the Android-ID form goes out as uuid
        // with an empty device_id, while a matching one goes out as device_id with an empty uuid.
        if (isDeviceUUID) {
            if (!GUtils.getDeviceID(U8SDK.getInstance().getContext()).equals(androidIdUUID)) {
                LogUtil.d("当前设备号是-----1---uuid:" + uuid);
                uuid = GUtils.getDeviceID(U8SDK.getInstance().getContext());
            } else {
                deviceID = GUtils.getDeviceID(U8SDK.getInstance().getContext());
                LogUtil.d("当前设备号是------2--deviceID:" + deviceID);
            }
        } else {
            // Non-UUID mode: device_id is always the Android-ID form, and the stored device ID is
            // added as uuid only when it differs from it.
            if (!GUtils.getDeviceID(U8SDK.getInstance().getContext()).equals(androidIdUUID)) {
                uuid = GUtils.getDeviceID(U8SDK.getInstance().getContext());
                LogUtil.d("当前设备号是------3--deviceID:" + deviceID);
            }
            deviceID = androidIdUUID;
            LogUtil.d("当前设备号是------4--deviceID:" + deviceID + "----uuid:" + uuid);
        }

        Map<String, Object> map = new HashMap<>();
        // device_extend is a JSON string rather than a nested object, so it enters the signature
        // as one string value.
        map.put("device_extend", getDeviceExtend());

        map.put("device_id", deviceID);
        map.put("uuid", uuid);
        map.put("channel_id", Constants.u8_Channel);
        map.put("timestamp", System.currentTimeMillis());
        map.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        // The sign is computed over every field added so far and is put in afterwards, so it is
        // not part of its own input. Any field added after this line would go out unsigned.
        String sign = MD5Util.getSign(map);
        map.put("sign", sign);


        JSONObject requestJson = new JSONObject(map);
        // Records the full request for tracking before it is sent.
        BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_LOGIN, "请求参数：" + requestJson);
        OkHttpUtil.getInstance().post(ApiServise.visitorLogin, requestJson, new NetworkCallback() {

            @Override
            public void error(String errorMsg) {
                LogUtil.d("visitors login failed:" + errorMsg);
                BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_LOGIN_CALLBACK_FAIL, "国内聚合账号体系 登录失败 error:" + errorMsg);
                // Both failure paths report result 5. A transport error replaces the message with
                // a fixed text, while an API error passes the server's message through.
                U8SDK.getInstance().onResult(5, "静默登录网络请求异常");
            }

            @Override
            public void errorApi(int errorCode, String errorMsg) {
                BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_LOGIN_CALLBACK_FAIL, "国内聚合账号体系 登录失败 error:" + errorMsg);
                U8SDK.getInstance().onResult(5, errorMsg);
            }

            @Override
            public void successful(String data) {
                BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_LOGIN_CALLBACK_SUC, "国内聚合账号体系 登录成功 data:" + data);
                // The new user info is stored in U8SDK with loginState 0 before the game's login
                // callback runs, so code reacting to the login already sees it.
                U8UserInfo u8UserInfo = new U8UserInfo(data);
                u8UserInfo.setLoginState(0);
                u8UserInfo.setUUID(GUtils.isDeviceUUID());
                U8SDK.getInstance().setU8UserInfo(u8UserInfo);
                //登录成功
                ToastUtil.show("登录成功");
                try {
                    // The response is parsed again so fields can be added. extension takes the
                    // object's text at that moment, so it holds the response plus loginState and
                    // isBackHomePage, but not the userId and username added after it.
                    JSONObject jsonObject = new JSONObject(data);
                    jsonObject.put("loginState", 0);
                    jsonObject.put("isBackHomePage", false);//用户信息是否需要回到主页面
                    jsonObject.put("extension", jsonObject.toString());
                    jsonObject.put("userId", u8UserInfo.getAccountId());
                    jsonObject.put("username", "");
                    LogUtil.d(jsonObject.toString());
                    U8SDK.getInstance().onLoginResult(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Collects app and device identifiers into a JSON string. Each value passes through getString
     * so a null still produces a key. An exception stops the filling, and the fields gathered so
     * far are still returned. For example, if getIMEI throws, app_package through track_device_id
     * are present but none of the mcs_* fields are.
     */
    private static String getDeviceExtend() {
        JSONObject deviceExtendJson = new JSONObject();
        try {
            String appPackage = U8SDK.getInstance().getApplication().getPackageName();
            deviceExtendJson.put("app_package", getString(appPackage));
            String appName = AppDeviceUtils.getAppName(U8SDK.getInstance().getApplication(), appPackage);
            deviceExtendJson.put("app_name", getString(appName));
            String appVersion = AppDeviceUtils.getAppVersionName(U8SDK.getInstance().getApplication());
            deviceExtendJson.put("app_version", getString(appVersion));
            String osName = "android";
            deviceExtendJson.put("os_name", osName);
            String osVersion = AppDeviceUtils.getSDKVersionName();
            deviceExtendJson.put("os_version", getString(osVersion));
            String rnDeviceId = U8Action.getInstance().getDeviceIdByActionType("RNAction");
            deviceExtendJson.put("track_device_id", getString(rnDeviceId));
            String ttDeviceId = U8Action.getInstance().getDeviceIdByActionType("ToutiaoAction");
            String androidId = GUtils.getAndroidId(U8SDK.getInstance().getApplication());
            String imei = AppDeviceUtils.getIMEI(U8SDK.getInstance().getApplication());
            String oaid = OaidHelper.getInstance().getOaid();
            deviceExtendJson.put("mcs_unique_id", getString(ttDeviceId));
            deviceExtendJson.put("mcs_uudid", getString(imei));
            deviceExtendJson.put("mcs_oaid", getString(oaid));
            deviceExtendJson.put("mcs_openudid", getString(androidId));
            deviceExtendJson.put("mcs_build_serial", getString(AppDeviceUtils.getSERIAL()));
        } catch (Throwable e) {
            LogUtil.e("visitors login, get device extend fail", e);
        }
        String deviceExtend = deviceExtendJson.toString();
        return deviceExtend != null ? deviceExtend : "";
    }

    /**
     * Maps null to an empty string, because JSONObject.put with a null value removes the key
     * instead of storing it.
     */
    private static String getString(String str) {
        return str != null ? str : "";
    }

    // 日志输出用, 不包含 access_token
    private static String withoutAccessToken(Map<String, Object> map) {
        // The copy is what loses access_token, so the signed request map still carries the token
        // to the server.
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("access_token");
        return new JSONObject(logMap).toString();
    }

    // 绑定账号

    public static void bindAccount(long accountId, String platformId, String platformType, String accessToken) {
        // Sends isGoHome false and a null callback, so results appear as toasts and onResult
        // codes.
        bindAccount(accountId, platformId, platformType, accessToken, false);

    }

    public static void bindAccount(long accountId, String platformType, String accessToken) {
        // Goes through the overloads that set platformId to an empty string, isGoHome to false and
        // the callback to null.
        bindAccount(accountId, platformType, accessToken, false);
    }

    public static void bindAccount(long accountId, String platformType, String accessToken, boolean isGoHome) {
        bindAccount(accountId, platformType, accessToken, isGoHome, null);
    }

    public static void bindAccount(long accountId, String platformType, String accessToken, boolean isGoHome, HttpCallback httpCallback) {
        // Platforms whose token identifies the account on its own, such as wx and sp, send an
        // empty platform_id.
        final String platformId = "";
        bindAccount(accountId, platformId, platformType, accessToken, isGoHome, httpCallback);
    }

    public static void bindAccount(long accountId, String platformId, String platformType, String accessToken, boolean isGoHome) {
        bindAccount(accountId, platformId, platformType, accessToken, isGoHome, null);
    }

    /**
     * Binds a platform credential to the current account. On success the stored user info is
     * updated in place, and a separate U8UserInfo built from the same data is reported as result
     * 72 with loginState 1 and the given isGoHome. Every failure, including an empty body, gives
     * the callback's error or a toast, and always calls handleBindNetworkError.
     */
    public static void bindAccount(long accountId, String platformId, String platformType, String accessToken, final boolean isGoHome, final HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("account_id", accountId);
        map.put("platform_id", platformId);
        map.put("platform_type", platformType);
        map.put("access_token", accessToken);
        map.put("timestamp", System.currentTimeMillis());
        map.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        String sign = MD5Util.getSign(map);
        map.put("sign", sign);
        JSONObject requestJson = new JSONObject(map);
        LogUtil.d("绑定账号参数:" + withoutAccessToken(map));
        OkHttpUtil.getInstance().post(ApiServise.bindAccount, requestJson, new NetworkCallback() {

            @Override
            public void error(String errorMsg) {
                if (httpCallback != null) {
                    httpCallback.error(errorMsg);
                } else {
                    ToastUtil.show(errorMsg);
                }
                LogUtil.d("bindAccount login failed:" + errorMsg);
                // handleBindNetworkError runs even when a callback took the message, so the SDK
                // result fires in both cases.
                handleBindNetworkError(platformType, errorMsg);
            }

            @Override
            public void errorApi(int errorCode, String errorMsg) {
                if (httpCallback != null) {
                    httpCallback.error(errorMsg);
                } else {
                    ToastUtil.show(errorMsg);
                }
                handleBindNetworkError(platformType, errorMsg);
            }

            @Override
            public void successful(String data) {
                if (!TextUtils.isEmpty(data)) {
                    // Two objects are in play here. The stored user gets the new data through
                    // updateData, while loginState, UUID mode and back-home flag are set only on
                    // this fresh copy, whose JSON is what result 72 carries.
                    U8UserInfo u8UserInfo = new U8UserInfo(data);
                    ToastUtil.show("绑定成功");
                    U8SDK.getInstance().getU8UserInfo().updateData(data);
                    u8UserInfo.setLoginState(1);
                    u8UserInfo.setUUID(GUtils.isDeviceUUID());
                    u8UserInfo.setBackHomePage(isGoHome);
                    U8SDK.getInstance().onResult(72, u8UserInfo.toJsonObject().toString());
                    if (httpCallback != null) {
                        httpCallback.successful();
                    }
                } else {
                    if (httpCallback != null) {
                        httpCallback.error("绑定失败,data is null");
                    } else {
                        ToastUtil.show("绑定失败");
                    }
                    // An empty success body is reported like a failed bind, with its own message.
                    handleBindNetworkError(platformType, "用户信息为空");
                }
            }
        });
    }

    /**
     * Platform type wx reports result 79 and any other type reports 80. An empty message is
     * replaced by the platform name plus a bind-failed text, so for example sp with an empty
     * message reports 80 with that composed text. platformType must not be null because equals is
     * called on it.
     */
    private static void handleBindNetworkError(String platformType, String errorMsg) {
        if (platformType.equals("wx")) {
            U8SDK.getInstance().onResult(79, TextUtils.isEmpty(errorMsg) ? PlatformType.getPlatformName(platformType) + "绑定失败" : errorMsg);
        } else {
            U8SDK.getInstance().onResult(80, TextUtils.isEmpty(errorMsg) ? PlatformType.getPlatformName(platformType) + "绑定失败" : errorMsg);
        }
    }


    /**
     * Probes for a class by name. Catching Throwable turns a missing class or a linkage error into
     * false instead of a crash.
     */
    private static boolean hasPlugin(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            LogUtil.e(className + "插件不存在, 忽略");
            return false;
        }
    }


    /**
     * 下单请求
     */
    public static void createOrder(JSONObject orderRequestParams) {
        // The caller's order fields become the signed map. A caller key named device_id,
        // timestamp, nonce or sign is overwritten by the values set below.
        Map<String, Object> map = MapUtil.jsonToMap(orderRequestParams.toString());

        String masterDeviceId = U8Action.getInstance().getDeviceIdByActionType("RNAction");
        // The plugin class is probed before U8ThinkingData is touched, so the extend field is sent
        // only when the plugin is present.
        if (hasPlugin("com.u8.sdk.plugin.U8ThinkingData")) {
            map.put("extend", U8ThinkingData.getInstance().getPresetProperties());
        }
        // A missing RNAction device id is sent as an empty string rather than dropping the key.
        map.put("device_id", TextUtils.isEmpty(masterDeviceId) ? "" : masterDeviceId);
        map.put("timestamp", System.currentTimeMillis());
        map.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        String sign = MD5Util.getSign(map);
        map.put("sign", sign);

        JSONObject requestJson = new JSONObject(map);
        LogUtil.d("下单请求的参数:" + requestJson);
        OkHttpUtil.getInstance().post(ApiServise.orderCreate, requestJson, new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                LogUtil.d("获取订单失败:" + errorMsg);
                ToastUtil.show(errorMsg);
                U8SDK.getInstance().onResult(71, errorMsg);
            }

            @Override
            public void errorApi(int errorCode, String errorMsg) {
                // Server codes 33102 to 33104, inclusive, report result 60 with no toast and
                // return early. That result is delivered on the main thread, directly if already
                // there and otherwise posted. All other codes toast and report 71.
                if (errorCode >= 33102 && errorCode <= 33104) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        U8SDK.getInstance().onResult(60, errorMsg);
                    } else {
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                U8SDK.getInstance().onResult(60, errorMsg);
                            }
                        });
                    }
                    return;
                }

                ToastUtil.show(errorMsg);
                U8SDK.getInstance().onResult(71, errorMsg);
                LogUtil.d("获取订单失败:" + errorCode + ":" + errorMsg);
            }

            @Override
            public void successful(String data) {
                Gson gson = new Gson();

                // Malformed JSON makes Gson throw JsonSyntaxException, which this callback does
                // not catch.
                OrderResultInfo orderResultInfo = gson.fromJson(data, OrderResultInfo.class);
                // An empty body gives no order, reported as a failure.
                if (orderResultInfo == null) {
                    // Goes through this callback's own errorApi with code -1, which falls outside
                    // 33102 to 33104, so it toasts and reports 71.
                    errorApi(-1, "获取订单失败");
                    return;
                }
                //调用支付
                DomesticSDK.getInstance().startPay(orderResultInfo);

                LogUtil.d(orderResultInfo.getOrderId() + ":获取订单:" + data);
            }


        });
    }

    // 订单查询
    public static void queryOrder() {
        // Queries the order in Constants.orderId, so that field must be set before calling. Each
        // retry calls queryOrder again from inside the callback, which sends a new request with a
        // fresh timestamp, nonce and sign. The try covers building and posting, and an exception
        // there clears the count and reports 71.
        try {

            // This allows at most 3 requests per query run. Example: call 1 sets the count to 1, a
            // failure retries with 2, a second failure retries with 3, and a third failure reports
            // 71. Success and a run that ends in 71 both reset the count to 0, so the next payment's
            // query starts a new run.
            if (queryCount >= 3) {
                // This guard fires only when queryOrder is entered while a run still holds the
                // count at 3, for example a second call before the third reply arrives. That call
                // clears the count and sends nothing and reports nothing.
                queryCount = 0;
                return;
            }
            queryCount++;
            Map<String, Object> map = new HashMap<>();
            map.put("order_id", Constants.orderId);
            map.put("timestamp", System.currentTimeMillis());
            map.put("nonce", UUID.randomUUID().toString().replace("-", ""));

            String sign = MD5Util.getSign(map);
            map.put("sign", sign);
            JSONObject requestJson = new JSONObject(map);

            OkHttpUtil.getInstance().post(ApiServise.orderQuery, requestJson, new NetworkCallback() {
                @Override
                public void error(String errorMsg) {
                    LogUtil.d("获取订单失败:" + errorMsg);
                    // The count is read when the reply arrives, so a failure retries only while
                    // fewer than 3 requests have gone out in this run.
                    if (queryCount < 3) {
                        queryOrder();
                        return;
                    }
                    queryCount = 0;
                    U8SDK.getInstance().onResult(71, errorMsg);
                }

                @Override
                public void errorApi(int errorCode, String errorMsg) {
                    if (queryCount < 3) {
                        queryOrder();
                        return;
                    }
                    queryCount = 0;
                    U8SDK.getInstance().onResult(71, errorMsg);
                    LogUtil.d("获取订单失败:" + errorCode + ":" + errorMsg);
                }

                @Override
                public void successful(String data) {
                    LogUtil.d("支付校验请求成功:" + data);
                    queryCount = 0;
                    // Any successful reply reports result 70 with the raw data. No field of the
                    // data is checked here.
                    U8SDK.getInstance().onResult(70, data);
                    LogUtil.d("支付成功获取订单:" + data);

                }


            });
        } catch (Exception e) {
            LogUtil.d("loadImage异常:" + e.getMessage());
            queryCount = 0;
            U8SDK.getInstance().onResult(71, "get order exception");
        }
    }


    /**
     * 描述：微信登录
     */
    public static void wxLogin(String code, boolean isSwitch) {
        // Needs a user stored by an earlier login, since getAccountId is called on it. When
        // isSwitch is false the WeChat code is bound to the current account, and when true it
        // starts a switch check for it.
        long oldLoginAccountId = U8SDK.getInstance().getU8UserInfo().getAccountId();
        if (!isSwitch) {
            bindAccount(oldLoginAccountId, "wx", code);
        } else {
            switchAccountCheck(oldLoginAccountId, "wx", code);
        }
    }


    /**
     * 描述：极光拉起手机登录
     */
    public static void phoneLogin(boolean isSwitch) {
        long oldLoginAccountId = U8SDK.getInstance().getU8UserInfo().getAccountId();
        // Sends the token held in Constants.jpToken as access_token under platform type sp. That
        // token must already be in place when this runs.
        String token = Constants.jpToken;
        if (!isSwitch) {
            bindAccount(oldLoginAccountId, "sp", token);
        } else {
            switchAccountCheck(oldLoginAccountId, "sp", token);
        }

    }

    /**
     * 描述：短信登录
     */
    public static void smsLogin(String phone, String smsCode, boolean isSwitch, HttpCallback httpCallback) {
        // The phone number becomes platform_id and the SMS code becomes access_token, and the
        // callback is passed through on both paths.
        long oldLoginAccountId = U8SDK.getInstance().getU8UserInfo().getAccountId();

        if (!isSwitch) {
            bindAccount(oldLoginAccountId, phone, "sms", smsCode, false, httpCallback);
        } else {
            switchAccountCheck(oldLoginAccountId, phone, "sms", smsCode, httpCallback);
        }

    }



    /**
     * 发送短信
     */
    public static void phoneSendCode(String platformType, String platformId, String systemLang, long accountId, int verifyType, HttpCallback httpCallback) {
        // Requests a verification code. Both failure paths report result 80 whatever platformType
        // is, and success only toasts and calls the callback, with no onResult.
        Map<String, Object> map = new HashMap<>();
        map.put("account_id", accountId);
        map.put("platform_id", platformId);
        map.put("platform_type", platformType);
        map.put("verify_type", verifyType);//验证码类型
        map.put("system_lang", systemLang);

        map.put("timestamp", System.currentTimeMillis());
        map.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        String sign = MD5Util.getSign(map);
        map.put("sign", sign);

        JSONObject requestJson = new JSONObject(map);
        LogUtil.d("绑定手机发送验证码参数：" + requestJson);
        OkHttpUtil.getInstance().post(ApiServise.phoneSendCode, requestJson, new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                LogUtil.d("phoneSendCode异常:" + errorMsg);
                if (httpCallback != null) {
                    httpCallback.error(errorMsg);
                } else {
                    ToastUtil.show(errorMsg);
                }
                U8SDK.getInstance().onResult(80, "手机绑定短信发送失败：" + errorMsg);
            }

            @Override
            public void errorApi(int errorCode, String errorMsg) {
                LogUtil.d("wxLoginQuery  errorApi异常:" + errorCode + ":" + errorMsg);
                if (httpCallback != null) {
                    httpCallback.error(errorMsg);
                } else {
                    ToastUtil.show(errorMsg);
                }
                U8SDK.getInstance().onResult(80, "手机绑定短信发送失败：" + errorMsg);
            }

            @Override
            public void successful(String data) {
                ToastUtil.show("发送成功");
                if (httpCallback != null) {
                    httpCallback.successful();
                }
            }
        });
    }

    /**
     * 解绑账号
     */
    public static void unbindAccount(long accountId, String platformType) {
        // Passes a null callback, so outcomes are shown as toasts.
        unbindAccount(accountId, platformType, null);
    }

    /**
     * Unbinds a platform from an account. On success the stored user is updated first, then a
     * fresh copy gets loginState 1 if any platform is still bound, or 0 if the list is null or
     * empty, and is reported as result 83. For example, removing sp while wx stays bound gives
     * loginState 1. Failures go to handleUnBindNetworkError.
     */
    public static void unbindAccount(long accountId, String platformType, HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("account_id", accountId);
        map.put("platform_type", platformType);
        map.put("timestamp", System.currentTimeMillis());
        map.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        String sign = MD5Util.getSign(map);
        map.put("sign", sign);

        JSONObject requestJson = new JSONObject(map);
        LogUtil.d("账号解绑参数:" + requestJson);

        OkHttpUtil.getInstance().post(ApiServise.unbindAccount, requestJson, new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                LogUtil.d("账号解绑, 异常:" + errorMsg);
                if (httpCallback != null) {
                    httpCallback.error(errorMsg);
                } else {
                    ToastUtil.show(errorMsg);
                }
                handleUnBindNetworkError(platformType, errorMsg);
            }

            @Override
            public void errorApi(int errorCode, String errorMsg) {
                LogUtil.d("账号解绑, errorApi异常:" + errorCode + ":" + errorMsg);
                if (httpCallback != null) {
                    httpCallback.error(errorMsg);
                } else {
                    ToastUtil.show(errorMsg);
                }
                handleUnBindNetworkError(platformType, errorMsg);
            }

            @Override
            public void successful(String data) {
                if (!TextUtils.isEmpty(data)) {
                    ToastUtil.show("解绑账号成功");
                    U8SDK.getInstance().getU8UserInfo().updateData(data);
                    U8UserInfo u8UserInfo = new U8UserInfo(data);
                    //仍有绑定的平台时为绑定状态
                    if (u8UserInfo.getPlatformLists() != null && u8UserInfo.getPlatformLists().size() > 0) {
                        u8UserInfo.setLoginState(1);
                    } else {
                        u8UserInfo.setLoginState(0);
                    }
                    u8UserInfo.setUUID(GUtils.isDeviceUUID());
                    U8SDK.getInstance().onResult(83, u8UserInfo.toJsonObject().toString());
                    if (httpCallback != null) {
                        httpCallback.successful();
                    }
                } else {
                    if (httpCallback != null) {
                        httpCallback.error("解绑账号失败");
                    } else {
                        ToastUtil.show("解绑账号失败");
                    }
                    // An empty success body counts as a failed unbind, with its own message.
                    handleUnBindNetworkError(platformType, "用户信息为空");
                }
            }
        });
    }


    /**
     * Platform type wx reports result 84 and any other type reports 85. An empty message becomes
     * the platform name plus an unbind-failed text.
     */
    private static void handleUnBindNetworkError(String platformType, String errorMsg) {
        if (platformType.equals("wx")) {
            U8SDK.getInstance().onResult(84, TextUtils.isEmpty(errorMsg) ? PlatformType.getPlatformName(platformType) + "解绑失败" : errorMsg);
        } else {
            U8SDK.getInstance().onResult(85, TextUtils.isEmpty(errorMsg) ? PlatformType.getPlatformName(platformType) + "解绑失败" : errorMsg);
        }
    }

    /**
     * 切换账号检测
     */
    public static void switchAccountCheck(long accountId, String platformType, String accessToken) {
        // Sends an empty platform_id and, through the next overload, a null callback.
        switchAccountCheck(accountId, "", platformType, accessToken);
    }

    public static void switchAccountCheck(long accountId, String platformId, String platformType, String accessToken) {
        switchAccountCheck(accountId, platformId, platformType, accessToken, null);
    }

    /**
     * Asks the server whether switching to the account behind this credential is allowed before
     * any switch happens. Success goes straight to switchAccount with the same arguments. Server
     * code 30033 opens a hint dialog instead of reporting an error.
     */
    public static void switchAccountCheck(final long accountId, final String platformId, final String platformType, final String accessToken, final HttpCallback httpCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("account_id", accountId);
        map.put("platform_id", platformId);
        map.put("platform_type", platformType);
        map.put("access_token", accessToken);
        map.put("timestamp", System.currentTimeMillis());
        map.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        String sign = MD5Util.getSign(map);
        map.put("sign", sign);
        JSONObject requestJson = new JSONObject(map);
        LogUtil.d("切换账号检测参数:" + withoutAccessToken(map));
        OkHttpUtil.getInstance().post(ApiServise.switchAccountCheck, requestJson, new NetworkCallback() {

            @Override
            public void error(String errorMsg) {
                LogUtil.d("switchAccountCheck login failed:" + errorMsg);
                if (httpCallback != null) {
                    httpCallback.error(errorMsg);
                } else {
                    ToastUtil.show(errorMsg);
                }
                handleSwitchNetworkError(platformType, errorMsg);
            }

            @Override
            public void errorApi(int errorCode, String errorMsg) {
                // For 30033, only the dialog's confirm button calls switchAccount. Cancel does
                // nothing, so neither the callback nor onResult hears about this attempt.
                if (errorCode == 30033) {
                    HintDialogUtil.getInstance().showHintDialog(errorMsg).setOnToBindListener(new HintDialogUtil.OnToBindListener() {
                        @Override
                        public void onConfirm() {
                            switchAccount(accountId, platformId, platformType, accessToken, httpCallback);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    if (httpCallback != null) {
                        httpCallback.error(errorMsg);
                    } else {
                        ToastUtil.show(errorMsg);
                    }
                    handleSwitchNetworkError(platformType, errorMsg);
                }
            }

            @Override
            public void successful(String data) {
                LogUtil.d("switchAccountCheck  successful:" + data);
                // A passed check switches at once; switchAccount reports to the callback, if any.
                switchAccount(accountId, platformId, platformType, accessToken, httpCallback);

            }
        });
    }

    /**
     * 用户切换账号
     */
    public static void switchAccount(long accountId, String platformType, String accessToken) {
        // Sends an empty platform_id and a null callback, so outcomes are shown as toasts.
        switchAccount(accountId, "", platformType, accessToken, null);
    }

    /**
     * Switches the session to the account behind the credential. On success the stored user is
     * updated in place, and a fresh copy with loginState 1 and backHomePage true is reported as
     * result 88. An empty body is treated as a failure.
     */
    public static void switchAccount(long accountId, String platformId, String platformType, String accessToken, final HttpCallback httpCallback) {

        Map<String, Object> map = new HashMap<>();
        map.put("account_id", accountId);
        map.put("platform_id", platformId);
        map.put("platform_type", platformType);
        map.put("access_token", accessToken);
        map.put("timestamp", System.currentTimeMillis());
        map.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        String sign = MD5Util.getSign(map);
        map.put("sign", sign);
        JSONObject requestJson = new JSONObject(map);
        LogUtil.d("切换账号参数:" + withoutAccessToken(map));
        OkHttpUtil.getInstance().post(ApiServise.switchAccount, requestJson, new NetworkCallback() {

            @Override
            public void error(String errorMsg) {
                LogUtil.d("switchAccount login failed:" + errorMsg);
                if (httpCallback != null) {
                    httpCallback.error(errorMsg);
                } else {
                    ToastUtil.show(errorMsg);
                }
                handleSwitchNetworkError(platformType, errorMsg);
            }

            @Override
            public void errorApi(int errorCode, String errorMsg) {
                if (httpCallback != null) {
                    httpCallback.error(errorMsg);
                } else {
                    ToastUtil.show(errorMsg);
                }
                handleSwitchNetworkError(platformType, errorMsg);
            }

            @Override
            public void successful(String data) {
                if (!TextUtils.isEmpty(data)) {
                    U8SDK.getInstance().getU8UserInfo().updateData(data);

                    U8UserInfo u8UserInfo = new U8UserInfo(data);
                    ToastUtil.show("切换账号成功");
                    u8UserInfo.setLoginState(1);
                    u8UserInfo.setUUID(GUtils.isDeviceUUID());
                    u8UserInfo.setBackHomePage(true);
                    U8SDK.getInstance().onResult(88, u8UserInfo.toJsonObject().toString());
                    if (httpCallback != null) {
                        httpCallback.successful();
                    }
                } else {
                    if (httpCallback != null) {
                        httpCallback.error("切换账号失败, data is null!");
                    } else {
                        ToastUtil.show("切换账号失败");
                    }
                    handleSwitchNetworkError(platformType, "用户数据为空");
                }
            }
        });
    }

    /**
     * Platform type wx reports result 89 and any other type reports 90. An empty message becomes
     * the platform name plus a switch-failed text.
     */
    private static void handleSwitchNetworkError(String platformType, String errorMsg) {
        if (platformType.equals("wx")) {
            U8SDK.getInstance().onResult(89, TextUtils.isEmpty(errorMsg) ? PlatformType.getPlatformName(platformType) + "切换账号失败" : errorMsg);
        } else {
            U8SDK.getInstance().onResult(90, TextUtils.isEmpty(errorMsg) ? PlatformType.getPlatformName(platformType) + "切换账号失败" : errorMsg);
        }
    }


}
