/*
 * Wraps one ThinkingAnalytics client for game statistics and routes the game's platform requests
 * to PXMainActivity. onCreate must run first because it builds the client from the U8 parameters.
 * The tracking methods skip their work while the client is still null. CallFromNative reads funcid
 * from each request and calls the matching PXMainActivity.Ins method. Only the third-party-bind
 * query answers at once, by sending a JSON reply back through NativeUtil.CallToJS.
 */
package com.obvelix.ytsc.SDKDemo;

import android.app.Activity;
import android.util.Log;

import com.obvelix.ytsc.PXMainActivity;
import com.obvelix.ytsc.nativee.EnumNativeID;
import com.obvelix.ytsc.nativee.NativeUtil;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;

import cn.thinkingdata.android.TDPresetProperties;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * 游戏统计（数数）封装，并把游戏的平台请求（msgid 10001）按 funcid 交给 PXMainActivity
 */
public class PXThinking {

    /** 平台请求的 funcid，有回复的与回复同号 */
    public static final int FUNC_INIT = 1014;
    public static final int FUNC_AD_INIT = 1015;
    public static final int FUNC_LOGIN = 1001;
    public static final int FUNC_SWITCH_ACCOUNT = 1012;
    public static final int FUNC_BIND = 1007;
    public static final int FUNC_UNBIND = 1017;
    public static final int FUNC_EXIT = 1009;
    public static final int FUNC_SHOW_BIND = 1020;
    public static final int FUNC_SHOW_ACCOUNT_INFO = 1021;
    public static final int FUNC_SHOW_FLOAT = 1022;
    public static final int FUNC_IS_THIRD_BIND = 1023;
    public static final int FUNC_REAL_NAME_INIT = 3001;
    public static final int FUNC_REAL_NAME_SUBMIT = 3003;

    /**
     * Created eagerly when the class loads, and getInstance returns this same object, so the
     * process has a single analytics client.
     */
    public static final PXThinking instance = new PXThinking();

    /**
     * Null until onCreate runs; every method except getPresetProperties checks it before use.
     */
    private ThinkingAnalyticsSDK sdk;

    private PXThinking() {
    }

    public static PXThinking getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) {
        SDKParams params = U8SDK.getInstance().initParams(activity);
        // The app id and server URL come from the U8 SDK parameters read for this activity;
        // calling onCreate again replaces the stored client reference.
        sdk = ThinkingAnalyticsSDK.sharedInstance(activity, params.getString("TD_APP_ID"), params.getString("TD_SERVER_URL"));
    }

    public void onTimerEvent(String event) {
        if (sdk != null) {
            // Starts timing the named event; the SDK attaches the elapsed time when an event of
            // that name is tracked later.
            sdk.timeEvent(event);
        }
    }

    /**
     * 启动步骤：1 CDN 文件，2 版本文件，3 引擎初始化，4 JS 连接；error 为空表示成功
     */
    public void onStartGame(int step, String stepName, String error) {
        if (sdk == null) {
            return;
        }
        // With org.json, put with a null value removes the key, so a null error leaves the error
        // property out while an empty string still sends it. Any exception is printed and the
        // event is dropped.
        try {
            JSONObject properties = new JSONObject();
            properties.put("step", step);
            properties.put("step_name", stepName);
            properties.put("error", error);
            sdk.track("start_game", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login(String accountId) {
        if (sdk != null) {
            sdk.login(accountId);
        }
    }

    public String getDeviceId() {
        // Returns an empty string rather than null before onCreate.
        return sdk == null ? "" : sdk.getDeviceId();
    }

    public TDPresetProperties getPresetProperties() {
        // Unlike the other methods this has no null check, so it must not be called before
        // onCreate.
        return sdk.getPresetProperties();
    }

    /**
     * 游戏的平台请求，按 funcid 调用 PXMainActivity 对应的方法
     */
    public void CallFromNative(JSONObject req) {
        // Read on each call; if Ins is null, the first activity call throws NullPointerException,
        // which the catch below logs together with the funcid.
        PXMainActivity activity = PXMainActivity.Ins;
        // optInt gives 0 for a missing or non-numeric funcid, which matches no case and lands in
        // default; likewise optString gives an empty string and optBoolean gives false when the
        // key is absent.
        int funcid = req.optInt("funcid");
        Log.d("U8SDK", "CallFromNative funcid=" + funcid);
        try {
            switch (funcid) {
                case FUNC_INIT:
                    activity.u8sdkInit();
                    break;
                case FUNC_AD_INIT:
                    activity.onU8BXInit();
                    break;
                case FUNC_LOGIN:
                    activity.u8sdkLogin();
                    break;
                case FUNC_SWITCH_ACCOUNT:
                    activity.onSwitchAccount(req.optString("param"));
                    break;
                case FUNC_BIND:
                    activity.onBindChannelCustom(req.optString("param"));
                    break;
                case FUNC_UNBIND:
                    activity.onUnbindAccount(req.optString("param"));
                    break;
                case FUNC_EXIT:
                    activity.onJsBackPressed();
                    break;
                case FUNC_SHOW_BIND:
                    activity.onShowBindCustom();
                    break;
                case FUNC_SHOW_ACCOUNT_INFO:
                    activity.onShowAccountInfo();
                    break;
                case FUNC_SHOW_FLOAT:
                    activity.onShowFloatOrHide(req.optBoolean("isShow"));
                    break;
                case FUNC_IS_THIRD_BIND: {
                    // The reply carries msgid REC_PLATFORM, the same funcid, and the bind state as
                    // value, and it is sent back to the game synchronously on this thread.
                    JSONObject reply = new JSONObject();
                    reply.put("msgid", EnumNativeID.REC_PLATFORM);
                    reply.put("funcid", FUNC_IS_THIRD_BIND);
                    reply.put("value", activity.getIsThirdBind());
                    NativeUtil.CallToJS(reply.toString());
                    break;
                }
                case FUNC_REAL_NAME_INIT:
                    activity.u8sdkRealNameInit(req.optBoolean("isShow"));
                    break;
                case FUNC_REAL_NAME_SUBMIT:
                    // The whole request object is passed on, so the activity reads its own fields
                    // from it.
                    activity.realNameCustom(req);
                    break;
                default:
                    Log.d("U8SDK", "CallFromNative unknown funcid=" + funcid);
                    break;
            }
        } catch (Exception e) {
            Log.d("U8SDK", "CallFromNative error funcid=" + funcid);
            e.printStackTrace();
        }
    }
}
