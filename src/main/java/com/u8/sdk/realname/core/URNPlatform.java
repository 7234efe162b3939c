/*
 * Connects the SDK's callbacks to the real-name flow. init registers one SDK listener and one
 * activity callback. A successful onAuthResult then picks channel or default handling and runs
 * checkRealName on the main thread, optionally after a configured delay. onAuthResult stores the
 * chosen mode in realNameType, which onResult reads later to decide whether channel result codes
 * are forwarded. checkRealName stores the login token in currLoginedUser, which doCheckRealName
 * and getUserID read. init has to run before login, because the listener it registers is what
 * receives onAuthResult.
 */
package com.u8.sdk.realname.core;

import android.os.Handler;
import android.text.TextUtils;

import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.IU8SDKListener;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.api.ChannelRealName;
import com.u8.sdk.realname.api.DefaultRealName;
import com.u8.sdk.realname.rule.URNRule;
import com.u8.sdk.realname.utils.Constants;
import com.u8.sdk.realname.utils.RNUtils;
import com.u8.sdk.realname.utils.RealNameAuthListenerUtils;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class URNPlatform {

    private static final String TAG = "U8SDK";

    /**
     * Created lazily by the first getInstance call, then reused for every later call.
     */
    private static URNPlatform instance;

    private URNPlatform(){}

    public static URNPlatform getInstance(){
        if(instance == null){
            instance = new URNPlatform();
        }
        return instance;
    }

    /**
     * Null until the first successful onAuthResult. While it is null, onResult treats the mode as
     * non-channel and returns after the code 60 check.
     */
    private Constants.RealNameType realNameType;
    /**
     * Set before the listeners are registered, so init only does its work once.
     */
    private boolean initialized;

    public void init(){
        // Each UniRealName calls this; only the first registers the listeners.
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
                @Override
                public void onResult(int code, String msg) {
                    LogUtil.d("当前执行了-------------------1");
                    // Code 60 is handled before the mode check, so the pay tip is shown in both
                    // default and channel mode.
                    if(code == 60){
                        URNRule.getInstance().showPayTip(msg);
                    }

                    // Only channel mode reaches the switch. Codes other than 29 and 27 match no
                    // case and do nothing further.
                    if(realNameType != Constants.RealNameType.CHANNEL){
                        LogUtil.d("当前执行了-------------------2");
                        return;
                    }
                    LogUtil.d("当前执行了-------------------3");
                    switch (code){
                        case 29:
                            // For codes 29 and 27, msg must hold a decimal integer; otherwise
                            // Integer.parseInt throws NumberFormatException.
                            int age = Integer.parseInt(msg);
                            ChannelRealName.getInstance().
                                    onRealNameResult(Constants.RealNameResultType.QUEYR_RESULT, age);
                            break;
                        case 27:
                            age = Integer.parseInt(msg);
                            ChannelRealName.getInstance().
                                    onRealNameResult(Constants.RealNameResultType.UI_RESULT, age);
                            break;
                    }
                }

                @Override
                public void onLoginResult(String result) {
                    RNUtils.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_REAL_NAME,
                            "实名查询回调："+result);
                    // Reads age and current time from the SDK's user info, so getU8UserInfo must
                    // return a non-null object here.
                    final  U8UserInfo  userInfo = U8SDK.getInstance().getU8UserInfo();
                    // A positive age counts as already verified. For example, age 16 reports
                    // {"isQuery":1,"realNameState":1,"age":16} and then applies minor restrictions
                    // with 16 and the user's current time. An age of 0 or less opens the default
                    // real-name UI instead.
                    if (userInfo.getAge()>0) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("isQuery",1);
                            jsonObject.put("realNameState",1);
                            jsonObject.put("age",userInfo.getAge());
                            RealNameAuthListenerUtils.realNameAuthCallback(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Posted even when building the JSON fails, because the JSONException is
                        // caught above.
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                RNUtils.minorRestrictions(userInfo.getAge(),userInfo.getCurrent_time());
                            }
                        });
                    }else{
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                DefaultRealName.getInstance().callRealName();
                            }
                        });
                    }
                }

                @Override
                public void onSwitchAccount(String result) {

                }

                @Override
                public void onSwitchAccount() {

                }

                @Override
                public void onLogout() {

                }

                @Override
                public void onAuthResult(final UToken authResult) {
                    Log.d(TAG, "onAuthResult called. begin to check real name in UniRealName plugin.");
                    // A null or failed token skips the check and leaves realNameType and
                    // currLoginedUser unchanged.
                    if(authResult != null && authResult.isSuc()) {

                        // Channel mode is chosen only when the channel reports that it supports a
                        // real-name query.
                        if(ChannelRealName.getInstance().isQuerySupport()){
                            realNameType = Constants.RealNameType.CHANNEL;
                        }else{
                            realNameType = Constants.RealNameType.DEFAULT;
                        }
                        Log.d("U8SDK_UniRealName", "URNPlatform curr realNameType:" + realNameType);
                        // checkRealName creates a Handler with no arguments, which needs a Looper
                        // on the calling thread, so it is posted to the main thread.
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                checkRealName(authResult);
                            }
                        });

                    }else{
                        Log.w(TAG, "login failed. skip real name check.");
                    }
                }

                @Override
                public void onProductQueryResult(List<ProductQueryResult> list) {

                }

                @Override
                public void onSinglePayResult(int i, U8Order u8Order) {

                }

                @Override
                public void onRealNameResult(URealNameInfo uRealNameInfo) {

                }

            });
            // Forwards game pause and resume to URNRule so it can react to the game going to the
            // background and back.
            U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

                @Override
                public void onPause() {
                    URNRule.getInstance().onGamePause();
                }

                @Override
                public void onResume() {
                    URNRule.getInstance().onGameResume();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaced on each checkRealName call and null until the first successful login.
     */
    private UToken currLoginedUser;

    public UToken getCurrLoginedUser(){
        return currLoginedUser;
    }

    /**
     * Returns 0L when no user has logged in yet.
     */
    public Long getUserID(){
        if(currLoginedUser != null){
            return currLoginedUser.getUserID();
        }
        return 0L;
    }

    /**
     * check real name, optionally after the configured delay
     */
    private void checkRealName(UToken token){
        try {
            currLoginedUser = token;

            // Any exception thrown while reading this parameter or scheduling is caught below, and
            // then no check runs at all.
            int delaySecs = U8SDK.getInstance().getSDKParams().getInt("URN_TRIGGER_DELAY_SECS");
            if(delaySecs > 0){
                Log.d("U8SDK_UniRealName", "will do check real name after " + delaySecs + " seconds.");
                // The delay is converted from seconds to milliseconds, so a value of 5 posts
                // doCheckRealName 5000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doCheckRealName();
                    }
                }, delaySecs*1000);
            }else{
                doCheckRealName();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void doCheckRealName(){
        try {
            Log.d("U8SDK_UniRealName", "begin do real name in UniRealName plugin. curr real name type:" + realNameType);
            // Default mode always uses DefaultRealName. Channel mode uses the channel's own flow
            // only when the login extension holds a non-empty realName.
            switch (realNameType){
                case DEFAULT:
                    DefaultRealName.getInstance().doRealName(currLoginedUser);
                    break;
                case CHANNEL:
                    //从登录扩展字段中读取渠道返回的实名信息
                    String extension = currLoginedUser.getExtension();
                    // trim() makes an extension of only whitespace count as absent, so it falls
                    // back to the default flow. An extension that is not valid JSON throws
                    // JSONException, which is caught below, and no real-name check runs.
                    if(null != extension && extension.trim().length() > 0) {
                        JSONObject json = new JSONObject(extension);
                        String realName = json.optString("realName");
                        // For example, {"age":18} has no realName and goes to the default flow,
                        // while {"realName":"x"} goes to ChannelRealName.
                        if(TextUtils.isEmpty(realName)) {//渠道没有返回实名信息，则显示SDK内的实名
                            DefaultRealName.getInstance().doRealName(currLoginedUser);
                        }else{//渠道已返回实名信息
                            ChannelRealName.getInstance().doRealName();
                        }
                    } else {
                        DefaultRealName.getInstance().doRealName(currLoginedUser);
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }




}
