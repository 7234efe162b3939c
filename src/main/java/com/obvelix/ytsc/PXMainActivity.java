/*
 * Boots a LayaAir game inside an Android activity and bridges it to the U8 platform SDK. On create
 * it checks connectivity and fetches a CDN manifest. The manifest entry for this package gives a
 * version URL, and the version response is stored in NativeUtil.phpParams. initEngine then builds
 * the game script URL and attaches the engine view. A failed fetch shows a dialog whose button
 * ends the process. SDK callbacks for init, login, account switch, bind, unbind, real-name and ad
 * init are turned into JSON messages tagged REC_PLATFORM and passed to the game through
 * NativeUtil.CallToJS.
 */
package com.obvelix.ytsc;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.game.x6.sdk.bx.IAdInitListener;
import com.game.x6.sdk.plugin.U8BX;
import com.obvelix.ytsc.SDKDemo.PXThinking;
import com.obvelix.ytsc.nativee.EnumNativeID;
import com.obvelix.ytsc.nativee.NativeUtil;
import com.obvelix.ytsc.utils.CommonUtils;
import com.obvelix.ytsc.utils.ThreadPoolManager.CallbackListener;
import com.obvelix.ytsc.utils.ThreadPoolManager.PoolManager;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.inf.IRealNameAuthListener;
import com.u8.sdk.platform.GamePlatform;
import com.u8.sdk.platform.IU8InitCallBack;
import com.u8.sdk.platform.IU8LoginCallBack;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.utils.LogUtil;

import demo.MainActivity;
import demo.RuntimeProxy;

import java.util.List;

import layaair.game.Market.GameEngine;
import layaair.game.conch.LayaConch5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PXMainActivity extends MainActivity {
    /**
     * Set true on every resume. Cleared in onPause only when isAppOnForeground finds the process
     * no longer in the foreground.
     */
    public boolean isForeground = false;

     /**
      * Static handle to the most recently constructed activity. ReloadGame, the error dialogs and
      * the GamePlatform account calls all reach the activity through it.
      */
     public static PXMainActivity Ins;
    
     public PXGameMain mPXMain;

    public PXMainActivity() {
        // Assigned in the constructor, so Ins is set before onCreate runs.
        Ins = this;
    }

    public void setDeviceToken(String token){
        _deviceToken = token;
    }

    public void ShockPhone(int val){
        Vibrator vib = (Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator.vibrate(long) takes a duration in milliseconds, so val=200 buzzes for 0.2 s.
        vib.vibrate(val);
    }
        
    /**
     * Serves both as an activity request code in onActivityResult, where it retries the version
     * request, and as a myHandler message code, where it starts the engine.
     */
    public static final int AR_CHECK_URL    = 2;
    /**
     * Handler message code that makes the main thread show the version-failure dialog.
     */
    public static final int CHECK_PHONE_STATE = 3;

    private String urlcdn;
    private String m_sign = "";

    /**
     * Returns true when the current SDK user's platform list is empty and false when it holds at
     * least one entry.
     */
    public boolean getIsThirdBind(){
        U8UserInfo userInfo =  U8SDK.getInstance().getU8UserInfo();
        return userInfo.getPlatformLists().size() == 0;
    }
    
    private String runtimeindex = "";

    /**
     * Thin wrapper that both fetch paths use to start the engine once the version data is in
     * place.
     */
    private void Init(){
        initEngine();
    }

    /**
     * Lets the Laya runtime run its exit hook first when the engine exists, then closes the
     * activity.
     */
    public void ExitGame(){
    	 if(mPlugin != null)
         {
             GameEngine ge = (GameEngine)mPlugin;
             LayaConch5 con = (LayaConch5)(ge.mLayaGameEngine);
             con.game_plugin_exitGame();
         }
         finish();
         // Ends the whole process rather than just this activity, so no later lifecycle callbacks
         // of the game can be relied on.
         System.exit(0);
    }
    
    /**
     * Precondition: initEngine must already have run, since this dereferences Ins.mPlugin without
     * a null check.
     */
    public static void ReloadGame(){
    	GameEngine ge = (GameEngine)PXMainActivity.Ins.mPlugin;
    	LayaConch5 con = (LayaConch5)ge.mLayaGameEngine;
    	con.game_plugin_onUrlRefresh();
    }

    /**
     * First step of startup, reported to PXThinking as stage 1. On success it hands off to
     * RequstURL, which is stage 2.
     */
    private void RequstCDNURL(){
        PXThinking.getInstance().onTimerEvent("start_game");


        ConnectivityManager m_netConnMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo activeNetwork = null;
        if (m_netConnMgr != null) {
             activeNetwork = m_netConnMgr.getActiveNetworkInfo();
        }
        // No active network, or a network that is not connected, counts as offline. The offline
        // path shows the exit-only netError dialog and makes no request.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if(!isConnected){
            PXThinking.getInstance().onStartGame(1,"请求下载CDN文件", "网络异常");
            netError();
            return;
        }
        CallbackListener listener = new CallbackListener() {
            @Override
            public void onSuccess(JSONObject response) {
                PXThinking.getInstance().onStartGame(1,"请求下载CDN文件", "");
                Log.d("LayaBox","cdnMgr" + response);
                // The manifest is keyed by package name plus verSign, so for package
                // com.obvelix.ytsc the key read is "com.obvelix.ytsc_new". A missing key yields an
                // empty string.
                verUrl = response.optString(getPackageName() + verSign);
                RequstURL();
            }
            @Override
            public void onFail(String errorMsg) {
                Log.d("LayaBox", "cdnError" + errorMsg);
                PXThinking.getInstance().onStartGame(1,"请求下载CDN文件", errorMsg);
                // Skips posting when the version dialog is already up, so repeated failures
                // produce one dialog. Posting through the main-looper handler runs versionError on
                // the UI thread.
                if(!isShowVersion){
                    myHandler.sendEmptyMessage(CHECK_PHONE_STATE);
                }
            }
        };
        // CDN_URL in the settings replaces the built-in address.
        String cdnSetting = U8SDK.getInstance().initParams(this).getString("CDN_URL");
        new PoolManager(listener, TextUtils.isEmpty(cdnSetting) ? cdnUrl : cdnSetting);
    }

    public String GetDeviceToken(){
        return _deviceToken;
    }

    /**
     * Second startup stage, reported as stage 2, and also the retry target when an activity
     * returns with request code AR_CHECK_URL.
     */
    private void RequstURL(){
        PXThinking.getInstance().onTimerEvent("start_game");
        // 检查网络是否正常
        ConnectivityManager m_netConnMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (m_netConnMgr != null) {
            activeNetwork = m_netConnMgr.getActiveNetworkInfo();
        }
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if(!isConnected){
            PXThinking.getInstance().onStartGame(2,"请求下载版本文件", "网络异常");
            netError();
            return;
        }
        Log.d("LayaBox","versionUrl:" + verUrl);

        CallbackListener listener = new CallbackListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Stored before Init because initEngine reads index and cdn from
                // NativeUtil.phpParams.
                NativeUtil.phpParams = response;
                PXThinking.getInstance().onStartGame(2,"请求下载版本文件", "");
                Init();
            }
            @Override
            public void onFail(String errorMsg) {
                Log.d("LayaBox", "versionError" + errorMsg);

                PXThinking.getInstance().onStartGame(2,"请求下载版本文件", errorMsg);
                if(!isShowVersion){
                    myHandler.sendEmptyMessage(CHECK_PHONE_STATE);
                }
            }
        };
        new PoolManager(listener, verUrl);
    }

    /**
     * Any exception from the SDK exit call is only printed. When the SDK confirms the exit, the
     * game receives a FUNC_EXIT message and handles the quit itself.
     */
    private void exitSDK(){
        try{
            GamePlatform.getInstance().exitSDK(new U8ExitListener() {
                @Override
                public void onGameExit() {

                    try{
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("msgid",EnumNativeID.REC_PLATFORM);
                        jsonObject.put("funcid",PXThinking.FUNC_EXIT);

                        NativeUtil.CallToJS(jsonObject.toString());
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. mPXMain is created first because the lifecycle and activity-result
     * callbacks below forward to it, and OnGameInit then starts the network chain that ends in
     * initEngine.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LayaBox","PXMainActivity-onCreate");
        mPXMain = new PXGameMain(this);
        PXThinking.getInstance().onCreate(this);
        CommonUtils.FitFullScreen(this,getWindow());
        Log.d("LayaBox",  "PXMainActivity init sucess");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Keeps the soft keyboard from resizing or panning the engine view. The version
                // check is always true on current API levels.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        } catch (Exception e) {
            Log.d("LayaBox",  "PXMainActivity init error" + e.getMessage());
            e.printStackTrace();
        }
        Log.d("LayaBox",  "on OnSDKInit sucess");
        OnGameInit();
        U8SDK.getInstance().onCreate();
    }

    @Override
    public void initEngine() {
        Log.d("LayaBox", "PXMainActivity-initEngine");
        PXThinking.getInstance().onStartGame(3,"初始化Laya引擎", "");
        // Reads phpParams only when a version response was received. A missing "index" or "cdn"
        // key throws JSONException, which is printed, and the fields keep their earlier values.
        if(NativeUtil.phpParams != null){
            try {
                JSONObject obj = NativeUtil.phpParams;
                runtimeindex = obj.getString("index");
                // Takes the cdn value only when it is non-empty and not "A". Otherwise urlcdn
                // keeps whatever it already held.
                if(!obj.getString("cdn").isEmpty() && !obj.getString("cdn").equals("A")){
                    urlcdn = obj.getString("cdn");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String gameurl = urlcdn + "index" + runtimeindex +".js";
        NativeUtil.urlindex = gameurl;
        NativeUtil.urlcdn = urlcdn;

        // The proxy must be set on the plugin before game_plugin_init, along with the localize and
        // gameUrl options, so init sees them.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", gameurl);
        // downloadThreadNum (3) sets how many download threads the engine starts with.
        mPlugin.game_plugin_init(downloadThreadNum);
        LinearLayout ll = new LinearLayout(getBaseContext());
        // The engine view fills a new LinearLayout that becomes the whole content view, replacing
        // anything set earlier.
        ll.addView(mPlugin.game_plugin_get_view(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(ll);
        isLoad = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        U8SDK.getInstance().onRestart();
        Log.d("LayaBox","PXMainActivity-onRestart");
        mPXMain.onRestart();
        // Paired with onStop, which passes true, so NativeUtil can tell when the app leaves and
        // comes back.
        NativeUtil.setHomeOrStatr(false);
    }

    @Override
    protected void onResume() {
        Log.d("U8SDK", "onResume");
        super.onResume();
        Log.d("LayaBox","PXMainActivity-onResume");
        if(!isForeground){
            isForeground = true;
        }
        mPXMain.onResume();
        // Reapplied on every resume so that full-screen mode holds after returning from other
        // screens.
        CommonUtils.FitFullScreen(this,getWindow());

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d("LayaBox","PXMainActivity-onPause");
        mPXMain.onPause();
        // Checked here because onPause also fires for dialogs or overlays while the process stays
        // in the foreground.
        if(!isAppOnForeground()){
            isForeground = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        U8SDK.getInstance().onStop();
        Log.d("LayaBox","PXMainActivity-onStop");
        mPXMain.onStop();
        // Marks the app as gone to the background, undone by onRestart passing false.
        NativeUtil.setHomeOrStatr(true);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        U8SDK.getInstance().onDestroy();
        Log.d("LayaBox","PXMainActivity-onDestroy");
        mPXMain.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        U8SDK.getInstance().onNewIntent(intent);
        Log.d("LayaBox","PXMainActivity-onNewIntent:" + intent.toString());
        mPXMain.onNewIntent(intent);
    }

    //关于SDK部分逻辑 start------------------------------------------------------------------------
    private String _deviceToken;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        U8SDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permission,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permission,grantResults);
        U8SDK.getInstance().onRequestPermissionResult(requestCode,permission,grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requests with code AR_CHECK_URL retry the version fetch. Every result is still
        // forwarded to the U8 SDK and to mPXMain, in that order.
        if (requestCode == AR_CHECK_URL) {
            RequstURL();
        }
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        mPXMain.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced: the activity is not finished here, and the SDK
        // exit flow decides what happens.
        exitSDK();
    }

    /**
     * Entry point for a back action coming from the game script, routed through the same SDK exit
     * flow as the hardware key.
     */
    public void onJsBackPressed() {
        exitSDK();
    }

    public String getSign() {
        return m_sign;
    }

    public String getVerSign() {
    	return verSign;
    }

    //  关于SDK部分逻辑 end--------------------------------------------------------------------------


    //判断应用程序是否处于前台
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        // getRunningAppProcesses may return null, which is treated as not in the foreground.
        // Otherwise it is true only when a process named after this package reports
        // IMPORTANCE_FOREGROUND.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * u8sdk init * 监听分整体初始化的回调，{@link IU8InitCallBack}
     * 1.初始化结果回调
     * 2.切换账号回调
     * 3.绑定回调
     * 4.解绑回调
     */

    public void u8sdkInit(){
        // Each callback maps to one forwarding helper. A null U8UserInfo is reported to the game
        // as a failure with an explanatory message, the same way an explicit failure callback is.
        GamePlatform.getInstance().init(this, new IU8InitCallBack() {
            @Override
            public void onInitSuccess() {
                LogUtil.d("初始化成功");
                initSendToJs(true,"");
            }

            @Override
            public void onInitFail(String s) {
                LogUtil.d("初始化失败：" + s);
                initSendToJs(false, s);
            }

            @Override
            public void onSwitchAccount(U8UserInfo userInfo) {
                if (userInfo == null) {
                    LogUtil.d("切换账号失败");
                    onSwitchAccSendToJs(null, "U8UserInfo为空");
                } else {
                    LogUtil.d("切换账号回调：" + userInfo.toJsonObject());
                    onSwitchAccSendToJs(userInfo, "");
                }
            }

            @Override
            public void onSwitchAccountFail(String errorMsg) {
                LogUtil.d("切换账号失败：" + errorMsg);
                onSwitchAccSendToJs(null, errorMsg);
            }

            @Override
            public void onBindSuccess(U8UserInfo userInfo) {
                if (userInfo == null) {
                    LogUtil.d("綁定失败");
                    onBindAccSendToJs(null, "U8UserInfo为空");
                } else {
                    LogUtil.d("綁定回调：" + userInfo.toJsonObject());
                    onBindAccSendToJs(userInfo, "");
                }
            }

            @Override
            public void onBindFail(String errorMsg) {
                LogUtil.d("綁定失败：" + errorMsg);
                onBindAccSendToJs(null, errorMsg);
            }

            @Override
            public void onUnBindSuccess(U8UserInfo userInfo) {
                if (userInfo == null) {
                    LogUtil.d("解绑失败");
                    onUnBindAccSendToJs(null, "U8UserInfo为空");
                } else {
                    LogUtil.d("解绑回调：" + userInfo.toJsonObject());
                    onUnBindAccSendToJs(userInfo, "");
                }
            }

            @Override
            public void onUnBindFail(String errorMsg) {
                LogUtil.d("綁定失败：" + errorMsg);
                onUnBindAccSendToJs(null, errorMsg);
            }
        });
    }

    /**
     * Reports SDK init as status 1 or 0 under FUNC_INIT. fail carries the error text, which is
     * empty on success.
     */
    private void initSendToJs(boolean state, String errMsg){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgid",EnumNativeID.REC_PLATFORM);
            jsonObject.put("funcid",PXThinking.FUNC_INIT);
            jsonObject.put("status",state ? 1 : 0);
            jsonObject.put("fail",errMsg);

            NativeUtil.CallToJS(jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same message shape as initSendToJs but tagged FUNC_AD_INIT, so the game can tell ad-SDK init
     * apart from platform init.
     */
    private void initU8BXSendToJs(boolean state, String errMsg){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgid",EnumNativeID.REC_PLATFORM);
            jsonObject.put("funcid",PXThinking.FUNC_AD_INIT);
            jsonObject.put("status",state ? 1 : 0);
            jsonObject.put("fail",errMsg);

            NativeUtil.CallToJS(jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onShowBindCustom(){
        try{
            // Passes the static Ins rather than this. These account methods therefore target the
            // most recently created activity, whichever instance they are called on.
            GamePlatform.getInstance().showBindCustom(Ins);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onSwitchAccount(String param){
        try{
            GamePlatform.getInstance().switchAccount(Ins, param);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onBindChannelCustom(String param){
        try{
            GamePlatform.getInstance().bindChannelCustom(Ins,param);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onUnbindAccount(String param){
        try{
            GamePlatform.getInstance().unbindAccount(Ins,param);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  initU8BX
     * 广告sdk初始化
     */

    public void onU8BXInit(){
        // Only registers the listener. Its success or failure is forwarded to the game through
        // initU8BXSendToJs.
        U8BX.getInstance().setInitListener(new IAdInitListener() {
            @Override
            public void onInitSuccess() {
                initU8BXSendToJs(true, "");
            }

            @Override
            public void onInitFailed(String s) {
                initU8BXSendToJs(false, s);
            }
        });
    }

    /**
     * userPlatform
     * {@link IU8LoginCallBack}
     * 登录回调，将用户信息回传给游戏
     */

    public void u8sdkLogin(){
        GamePlatform.getInstance().login(this, new IU8LoginCallBack<U8UserInfo>() {
            @Override
            public void onLoginSuccess(U8UserInfo userInfo) {
                if (userInfo == null)  // userInfo为空，游戏就不能进行登录成功的逻辑处理
                {
                    LogUtil.d("登录失败");
                    loginSendToJS(null,"U8UserInfo为空");
                } else {
                    LogUtil.d("登录成功：" + userInfo.toJsonObject());
                    // Registers the account id with PXThinking as a string before the game hears
                    // of the login.
                    PXThinking.instance.login(userInfo.getAccountId()+"");

                    loginSendToJS(userInfo,"");

                    // The back-to-home-page flag is only logged here. Nothing else in this method
                    // acts on it.
                    if (userInfo.isBackHomePage()) {
                        LogUtil.d("通知游戏返回登录界面");
                    }
                }
            }

            @Override
            public void onLoginFail(String error) {
                LogUtil.d("登录失败：" + error);
                loginSendToJS(null,error);
            }
        });
    }

    /**
     * Login reports success under the key "code", while the switch, bind and unbind messages use
     * "status". Game code must read the matching key.
     */
    private void loginSendToJS(U8UserInfo userInfo,String failmsg){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgid",EnumNativeID.REC_PLATFORM);
            jsonObject.put("funcid",PXThinking.FUNC_LOGIN);
            jsonObject.put("code", (userInfo == null ? 0:1));
            jsonObject.put("fail",failmsg);
            if(userInfo != null){
                jsonObject.put("userInfo",getUserInfoJson(userInfo));
            }

            NativeUtil.CallToJS(jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the SDK user JSON in place before it reaches the game. Any exception stops the
     * remaining steps, and the partly rewritten object is still returned.
     */
    private JSONObject getUserInfoJson(U8UserInfo userInfo) {
        JSONObject resultJson = userInfo.toJsonObject();
        try {
            // Nicknames are sent as empty strings, both at the top level and in each entry of
            // platforms.
            if(resultJson.has("nickname")){
                resultJson.remove("nickname");
                resultJson.put("nickname","");
            }
            // 数值型ID转为字符串传给游戏
            if (resultJson.has("account_id")) {
                // As a string, a value such as 9007199254740993 survives exactly in JavaScript,
                // whose numbers keep integers exact only up to 2^53.
                long accountId = resultJson.optLong("account_id");
                resultJson.remove("account_id");
                resultJson.put("account_id", "" + accountId);
            }
            if (resultJson.has("userId")) {
                long userId = resultJson.optLong("userId");
                resultJson.remove("userId");
                resultJson.put("userId", "" + userId);
            }
            if (resultJson.has("current_time")) {
                long currentTime = resultJson.optLong("current_time");
                resultJson.remove("current_time");
                resultJson.put("current_time", "" + currentTime);
            }
            // platform arrives as JSON text and is replaced by the parsed object. Empty text
            // leaves the field unchanged, and text that is not a JSON object throws and ends the
            // rewriting.
            if (resultJson.has("platform")) {
                String platform = resultJson.optString("platform");
                if (!TextUtils.isEmpty(platform)) {
                    resultJson.remove("platform");
                    resultJson.put("platform", new JSONObject(platform));
                }
            }
            // Edits each array entry in place, so the returned object carries the blanked
            // nicknames.
            if (resultJson.has("platforms")) {
                JSONArray jsonArray = resultJson.optJSONArray("platforms");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    if(obj.has("nickname")){
                        obj.remove("nickname");
                        obj.put("nickname","");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultJson;
    }

    /**
     * 显示渠道账户中心
     */

    public void onShowAccountInfo(){
        try{
            GamePlatform.getInstance().showAccountInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onShowFloatOrHide(boolean isShow) {
        try
        {
            GamePlatform.getInstance().showFloatOrHide(isShow);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same payload layout as loginSendToJS, tagged FUNC_SWITCH_ACCOUNT, with status 1
     * only when userInfo is present.
     */
    public void onSwitchAccSendToJs(U8UserInfo userInfo,String failmsg){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgid",EnumNativeID.REC_PLATFORM);
            jsonObject.put("funcid",PXThinking.FUNC_SWITCH_ACCOUNT);
            jsonObject.put("status", (userInfo == null ? 0:1));
            jsonObject.put("fail",failmsg);
            if(userInfo != null){
                jsonObject.put("userInfo",getUserInfoJson(userInfo));
            }

            NativeUtil.CallToJS(jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Bind result in the shared layout, tagged FUNC_BIND.
     */
    public void onBindAccSendToJs(U8UserInfo userInfo,String failmsg){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgid",EnumNativeID.REC_PLATFORM);
            jsonObject.put("funcid",PXThinking.FUNC_BIND);
            jsonObject.put("status", (userInfo == null ? 0:1));
            jsonObject.put("fail",failmsg);
            if(userInfo != null){
                jsonObject.put("userInfo",getUserInfoJson(userInfo));
            }

            NativeUtil.CallToJS(jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unbind result in the shared layout, tagged FUNC_UNBIND.
     */
    public void onUnBindAccSendToJs(U8UserInfo userInfo,String failmsg){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgid",EnumNativeID.REC_PLATFORM);
            jsonObject.put("funcid",PXThinking.FUNC_UNBIND);
            jsonObject.put("status", (userInfo == null ? 0:1));
            jsonObject.put("fail",failmsg);
            if(userInfo != null){
                jsonObject.put("userInfo",getUserInfoJson(userInfo));
            }
            NativeUtil.CallToJS(jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 注册实名认证回调
     */
    public void u8sdkRealNameInit(boolean isShow){
        // isShow is captured by the listener, so the custom-dialog choice is fixed when this is
        // called. Calling it again registers a new listener.
        LogUtil.d("开始实名认证");

        // 监听实名认证回调
        GamePlatform.getInstance().initRealNameAuthListener(new IRealNameAuthListener() {
            @Override
            public boolean showGameRealNameDialog() {
                LogUtil.d("实名认证是否自定义:" + isShow);
                //返回true，游戏自己绘制实名认证界面，返回false，sdk实名认证界面
                return isShow;
            }

            @Override
            public void showRealNameAuth() {
                LogUtil.d("showRealNameAuth");
                try{
                    JSONObject jsonObject  = new JSONObject();
                    jsonObject.put("msgid",EnumNativeID.REC_PLATFORM);
                    // Asks the game to show its own real-name screen.
                    jsonObject.put("funcid",3004);
                    NativeUtil.CallToJS(jsonObject.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void realNameAuthCallback(String result) {
                LogUtil.d("收到实名认证回调:" + result);
                // Forwards the SDK result unchanged in form, parsed into an object under funcid
                // 3002 by realNameSendToJs.
                realNameSendToJs(result);
            }

            @Override
            public void realNameSubmitCallback(String content) {
                LogUtil.d("收到实名认证提交点击回调:" + content);
                // 将玩家提交的实名信息转发给游戏
                try{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msgid",EnumNativeID.REC_PLATFORM);
                    jsonObject.put("funcid",3006);
                    // context is added only for non-empty content. Content that is not a JSON
                    // object throws, and then no message is sent.
                    if(!TextUtils.isEmpty(content))
                        jsonObject.put("context",new JSONObject(content));

                    NativeUtil.CallToJS(jsonObject.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void realNameBtnCloseCallback() {
                LogUtil.d("收到实名认证关闭点击回调");
                try{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msgid",EnumNativeID.REC_PLATFORM);
                    // Tells the game that the player closed the real-name dialog.
                    jsonObject.put("funcid",3005);
                    NativeUtil.CallToJS(jsonObject.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void realNameCustom(JSONObject jsonObject){
        try{
            // realName is required: if it is missing, getString throws and nothing is submitted.
            // idCard is optional and becomes an empty string when absent.
            GamePlatform.getInstance().realNameApiSubmit(jsonObject.getString("realName"),jsonObject.optString("idCard"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void realNameSendToJs(String str){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgid",EnumNativeID.REC_PLATFORM);
            jsonObject.put("funcid",3002);
            // str must be JSON object text. Otherwise the exception is printed and no message
            // reaches the game.
            jsonObject.put("data",new JSONObject(str));

            NativeUtil.CallToJS(jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so every case runs on the UI thread whichever thread posted the
     * message.
     */
    public Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:{
                    // Case 0 carries a JSON string from the game in the message Bundle under
                    // "json", which is dispatched to NativeUtil.
                    String str = msg.getData().getString("json");
                    NativeUtil.DealFromJS_Handler(str);
                    break;
                }
                case AR_CHECK_URL: {
                    Log.d("U8SDK", "版本请求完成" );
                    // Starts the engine when a version check finishes through a posted message
                    // instead of the direct onSuccess path.
                    Init();
                    break;
                }
                case CHECK_PHONE_STATE: {
                    versionError();
                    break;
                }
                default:
                    break;
            }
        }
    };

    private int downloadThreadNum = 3;

    private String verUrl;
    /**
     * Suffix added to the package name to form the manifest key read in RequstCDNURL.
     */
    private String verSign = "_new";
    private String cdnUrl = "https://cdn.example/cdnMgr.json";
    /**
     * True while the version-failure dialog is showing. The fetch failure callbacks check it so
     * they do not stack dialogs.
     */
    private  boolean isShowVersion = false;
    private void versionError() {
        // Set before the dialog is built so that failures arriving meanwhile are ignored.
        isShowVersion = true;
        final AlertDialog.Builder builder = new AlertDialog.Builder(PXMainActivity.Ins);
        builder.setTitle("异常");
        builder.setMessage("版本号请求失败，请确认网络正常后重试！");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Cleared just before ExitGame, which ends the process anyway.
                isShowVersion = false;
                ExitGame();
            }
        });
        builder.show();
    }

    private void netError() {
        // Unlike versionError it sets no flag, so each offline check that fails shows its own
        // dialog, and every one of them leads to ExitGame.
        final AlertDialog.Builder builder = new AlertDialog.Builder(PXMainActivity.Ins);
        builder.setTitle("异常");
        builder.setMessage("网络异常，请检查后重试！");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                ExitGame();
            }
        });
        builder.show();
    }

    public void OnGameInit()
    {
        Log.d("LayaBox","PXMainActivity-onSDKInit");
        // OnGameInit is public, so any call restarts the whole fetch chain and may rebuild the
        // engine view when it succeeds.
        RequstCDNURL();
    }
}
