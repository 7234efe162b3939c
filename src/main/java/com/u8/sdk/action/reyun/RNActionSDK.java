/*
 * Wraps the Reyun Tracking SDK behind a lazily created singleton that maps game lifecycle events
 * onto Tracking calls. initSDK must run first: it reads the app key, channel and log flags, starts
 * Tracking on the application, and hooks activity callbacks that report session time and exit the
 * SDK. Register and login use dedicated Tracking methods and purchase uses setPayment, while buy,
 * createRole, enterGame, levelUp and task each become a numbered custom event sent through
 * customEvent.
 */
package com.u8.sdk.action.reyun;

import android.text.TextUtils;
import android.util.Log;

import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;
import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RNActionSDK {


    private static RNActionSDK instance;
    private RNActionSDK(){

    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static RNActionSDK getInstance(){
        if(instance == null){
            instance = new RNActionSDK();
        }
        return instance;
    }

    /**
     * Set from the isOpenLog parameter in initSDK, and it gates only the debug log in customEvent.
     */
    private boolean isOpenLog = false;

    /**
     * Wall-clock time of the latest onResume. It stays zero until the first resume, which keeps
     * onPause from reporting a duration.
     */
    private long lastTime;
    /**
     * 初始化方法
     */
    public void initSDK(SDKParams sdkParams){
        try {
            // Boolean.TRUE.equals treats a missing or null flag as false.
            boolean RNDebugMode = Boolean.TRUE.equals(sdkParams.getBoolean("RN_DEBUG_MODE"));
            String RN_APP_KEY = sdkParams.getString("RN_APP_KEY");
            String RN_CHANNEL = sdkParams.getString("RN_CHANNEL");
            isOpenLog = Boolean.TRUE.equals(sdkParams.getBoolean("isOpenLog"));
            Tracking.setDebugMode(RNDebugMode);
            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION,"热云行为归因 初始化成功 参数\n"
                    + "appKey："+RN_APP_KEY+"\nchannelID:"+RN_CHANNEL);
            InitParameters initParameters = new InitParameters();
            initParameters.appKey = RN_APP_KEY;
            // A missing or empty channel is sent as "_default_".
            if(TextUtils.isEmpty(RN_CHANNEL)){
                RN_CHANNEL = "_default_";
            }
            initParameters.channelId = RN_CHANNEL;
            // OAID
            initParameters.assetFileName = "app.oaid.cert.pem";
            initParameters.oaidLibraryString = "msaoaidsec";

            Tracking.initWithKeyAndChannelId(U8SDK.getInstance().getApplication(), initParameters);


            // Lifecycle hooks forwarded by U8SDK: resume stamps lastTime, pause reports the
            // elapsed time, and destroy exits Tracking.
            U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){

                @Override
                public void onPause() {
                    if(lastTime > 0){
                        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION,"热云行为归因 setAppDuration");
                        // For example, a resume at 10,000 ms and a pause at 70,000 ms report
                        // 60,000 ms.
                        Tracking.setAppDuration(System.currentTimeMillis() - lastTime);
                    }
                }

                @Override
                public void onResume() {

                    lastTime = System.currentTimeMillis();
                }
                @Override
                public void onDestroy() {
                    U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION,"热云行为归因 exitSdk");
                    Tracking.exitSdk();
                }
            });

            LogUtil.d("热云ID获取 getDeviceId:"+ Tracking.getDeviceId()+":"+"getMeid "+Tracking.getMeid() +" getImei2:"+ Tracking.getImei2());


        } catch (Exception e) {
            // Any failure is logged and swallowed, so the RNAction constructor does not throw.
            Log.e("U8SDK", "reyun sdk init failed with exception:"+e.getMessage());
            e.printStackTrace();
        }

    }

    public void register(SDKParams sdkParams) {
        // Prefers userID from the parameters. When it is empty, the current U8 account ID is used
        // as a string, and if there is no user info the empty or null value is still sent.
        String uid = sdkParams.getString("userID");
        if(TextUtils.isEmpty(uid)){
            U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
            if(userInfo!=null) {
                uid = userInfo.getAccountId()+"";
            }
        }
        LogUtil.d(uid+"：ReActionSDK register:"+sdkParams.toString()+":"+Tracking.getDeviceId());
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_REGISTER,"热云行为归因 注册行为 uid:"+uid);
        Tracking.setRegisterWithAccountID(uid);
    }

    public void login(SDKParams sdkParams) {
        String roleId = sdkParams.getString("roleID");
        LogUtil.d(roleId+"ReActionSDK login:"+sdkParams.toString()+":"+Tracking.getDeviceId());
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION,"热云行为归因 登录行为 roleId："+roleId);
        // The log and buried point run on every call, but Tracking is told about the login only
        // when roleID is present.
        if(roleId!=null){
            Tracking.setLoginSuccessBusiness(roleId);
        }
    }

    public void buy(SDKParams sdkParams) {
        LogUtil.d("ReActionSDK buy:"+sdkParams.toString());
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION,"热云行为归因 购买行为 buy:"+sdkParams.toString());
        // Buy maps to the custom event token event_1, and createRole, enterGame, levelUp and task
        // use event_2 to event_5.
        customEvent("event_1",sdkParams);
    }



    public void purchase(SDKParams sdkParams) {
        LogUtil.d("ReActionSDK purchase:"+sdkParams.toString());
        String orderID = sdkParams.getString("orderID");
        String payType = sdkParams.getString("payType");
        String currency = sdkParams.getString("currency");
        // Integer division truncates, and anything below 1 is raised to 1: 650 gives 6, while 50
        // gives 0 and then 1.
        int price = sdkParams.getInt("price")/100;
        if(price<=0){
            price = 1;
        }

        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION,"热云行为归因 付费行为 buy:"+sdkParams.toString());
        // An empty orderID is replaced by the current System.nanoTime value as a string.
        Tracking.setPayment(TextUtils.isEmpty(orderID)?System.nanoTime()+"":orderID,payType,currency,price);
    }

    public void createRole(SDKParams sdkParams) {
        LogUtil.d("ReActionSDK createRole:"+sdkParams.toString());
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION,"热云行为归因 创建角色 createRole:"+sdkParams.toString());
        customEvent("event_2",sdkParams);
    }

    public void enterGame(SDKParams sdkParams) {
        LogUtil.d("ReActionSDK enterGame:"+sdkParams.toString());
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION,"热云行为归因 进入游戏 enterGame:"+sdkParams.toString());
        customEvent("event_3",sdkParams);
    }

    public void levelUp(SDKParams sdkParams) {
        LogUtil.d("ReActionSDK levelUp:"+sdkParams.toString());
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION,"热云行为归因 等级提升 levelUp:"+sdkParams.toString());
        customEvent("event_4",sdkParams);
    }

    public void task(SDKParams sdkParams) {
        LogUtil.d("ReActionSDK task:"+sdkParams.toString());
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_CREATE_ROLE,"热云行为归因 任务关卡 task:"+sdkParams.toString());
        customEvent("event_5",sdkParams);
    }

    public void customEvent(String token, SDKParams sdkParams) {
        // Any exception from the JSON conversion, Tracking or logging is printed and not rethrown.
        try {
            // Copies every top-level key and value of the parameters' JSON form into a flat map,
            // and null parameters leave the map empty.
            Map<String, Object> eventParams = new HashMap<>();
            if (sdkParams != null) {
                JSONObject eventParamObject = sdkParams.toJSONOBject();

                Iterator<String> keys = eventParamObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next();

                    Object value = eventParamObject.get(key);
                    eventParams.put(key, value);
                }
            }


            Tracking.setEvent(token, eventParams);
            eventParams.clear();

            if(isOpenLog) {
                LogUtil.d("ReActionSDK customEvent name:" + token + "\nparams:" + sdkParams.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 获取热云设备ID
     */
    public String getDeviceId(){
        return Tracking.getDeviceId();
    }

}
