/*
 * Bridges the LayaNative JavaScript runtime and the Android activity using JSON messages keyed by
 * "msgid". Incoming text from CallFromJS is wrapped in a Message and posted to
 * PXMainActivity.Ins.myHandler, so it is not handled on the calling thread. DealFromJS_Handler
 * decodes the JSON and dispatches on the id. Replies go out through CallToJS, which runs
 * NativeUtil.CallFromPlatform in JS and drops everything until a REQ_CONNECT message has set
 * isConnected. Static fields hold the shared state: the connection flag, the CDN URL, the reload
 * parameter and PHP params returned in the connect reply, and a single reused loading dialog.
 */
package com.obvelix.ytsc.nativee;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.game.usdk.xutils.tools.utils.ToastUtil;
import com.obvelix.ytsc.PXMainActivity;
import com.obvelix.ytsc.SDKDemo.PXThinking;
import com.obvelix.ytsc.utils.CommonUtils;
import com.obvelix.ytsc.utils.JSONUtil;
import com.obvelix.ytsc.utils.LoadingDialog;
import com.obvelix.ytsc.utils.RomUtils;
import com.u8.sdk.U8SDK;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;

public class NativeUtil {
    /**
     * Set only by ReqConnect and never reset in this class; while it is false, CallToJS discards
     * outgoing messages.
     */
    public static Boolean isConnected = false;
    public static String urlcdn = "";
    public static String urlindex = "";
    /**
     * Stored from a REQ_RELOAD message so that it can be echoed back as "reloadparam" in the
     * connect reply.
     */
    public static String reload_param;
    public static JSONObject phpParams;
    /**
     * Created lazily on the first REQ_SHOW_LOADING and reused afterwards, so show and hide
     * requests toggle the same dialog.
     */
    private static LoadingDialog loadingDialog;

    public static void CallFromJS(String strJSON) {
        DealFromJS(strJSON);
    }

    /**
     * Ignores its argument and calls back into JS with the fixed string "ret".
     */
    public static void CallFromJSRet(String strJSON) {
        ExportJavaFunction.CallBackToJS(NativeUtil.class, "CallFromJSRet", "ret");
    }

    /**
     * true reports EnterBackground and false reports EnterForeground in a REC_ENTER_HOME_OR_FORE
     * message; a null Boolean throws on unboxing and is swallowed by the empty catch.
     */
    public static void setHomeOrStatr(Boolean bool){
        try {
            String onWhat = "";
            if(bool){
                onWhat = "EnterBackground";
            }else{
                onWhat = "EnterForeground";
            }
            JSONObject data = new JSONObject();
            data.put("msgid", EnumNativeID.REC_ENTER_HOME_OR_FORE);
            data.put("what", onWhat);
            CallToJS(data.toString());
        }catch (Exception e){

        }
    }
    static public void CallToJS(String strJSON){
        // Messages sent before the JS side connects are dropped, not queued.
        if (!isConnected)
            return;
        Log.d("U8SDK","CallToJS= "+strJSON);
        // escape for embedding in a single-quoted JS string literal
        String escaped = strJSON.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped, so the escapes added for quotes are
        // not doubled again; for example, {"a":"it's"} becomes
        // NativeUtil.CallFromPlatform('{"a":"it\'s"}').
        String strFunc = "NativeUtil.CallFromPlatform(" + "'" +escaped+  "'" + ")";
        ConchJNI.RunJS(strFunc);
    }

    /**
     * Only the exact string "1" gets what = 1; every other payload, including real JSON, is sent
     * with what = 0, and the text goes in the Bundle under "json". PXMainActivity.Ins must already
     * be set, or this throws a NullPointerException.
     */
    private static void DealFromJS(String strJSON) {
        Log.d("U8SDK","DealFromJS= "+strJSON);
        Bundle b = new Bundle();
        b.putString("json",strJSON);
        Message msg = new Message();
        msg.setData(b);
        if (strJSON.equals("1"))
            msg.what = 1;
        else
            msg.what = 0;
        PXMainActivity.Ins.myHandler.sendMessage(msg);
    }


    /**
     * Returns quietly when decode yields null. A missing "msgid" or a missing required field
     * (text, param, value) makes org.json throw, and the catch below only logs it, so one bad
     * message is skipped without affecting later ones.
     */
    public static void DealFromJS_Handler(String strJSON) {
        JSONObject obj = JSONUtil.decode(strJSON);
        if(obj ==null){
            return;
        }
        int id;
        try {
            id = obj.getInt("msgid");
            Log.d("U8SDK ", "NativeUtil DealFromJS_Handler id = "+id);
            switch (id) {
                case EnumNativeID.REQ_CONNECT: // 初始化完成
                    ReqConnect();
                    break;
                case EnumNativeID.REQ_EXIT: {//退出游戏
                    PXMainActivity.Ins.ExitGame();
                }
                break;
                case EnumNativeID.REQ_BATERRY: {//电量同步
                    PXMainActivity.Ins.mPXMain.ctrlBattery.SendToJS();
                }
                break;
                case EnumNativeID.REQ_COPYCLIPBOARD: {
                    ClipboardManager cm = (ClipboardManager) PXMainActivity.Ins.getSystemService(Context.CLIPBOARD_SERVICE);
                    if(cm !=null){
                        ClipData mClipData = ClipData.newPlainText("text", obj.getString("text"));
                        cm.setPrimaryClip(mClipData);
                    }
                }
                break;
                case EnumNativeID.REQ_RELOAD: {
                    // The parameter is stored before reloading, so the next ReqConnect can return
                    // it.
                    reload_param = obj.getString("param");
                    PXMainActivity.ReloadGame();
                }
                break;
                case EnumNativeID.REQ_SHOCK: {
                    int shockTime = obj.getInt("value");
                    PXMainActivity.Ins.ShockPhone(shockTime);
                }
                break;
                case EnumNativeID.REQ_PLATFORM: {
                    PXThinking.getInstance().CallFromNative(obj);
                }
                break;
                case EnumNativeID.REC_CLOSE_DAILOG: {
                    PXMainActivity.Ins.mSplashDialog.mSplashHandler.sendEmptyMessage(1);
                }
                break;
                case EnumNativeID.REC_QQ: {
                    // optString does not throw on a missing url, so the outcome reaches JS through
                    // JoinQQGroup's status message instead.
                    JoinQQGroup(obj.optString("url"));
                }
                break;
                case EnumNativeID.REQ_TOAST: {
                    onToast(obj);
                }
                break;
                case EnumNativeID.REQ_SHOW_LOADING: {
                    // Built once with PXMainActivity.Ins as its context and reused on later show
                    // requests.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog.Builder(PXMainActivity.Ins).create();
                    }
                    loadingDialog.show();
                }
                break;
                case EnumNativeID.REQ_HIDE_LOADING: {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                break;
                default:
                    break;
            }
        }catch(Exception exception)
        {
            Log.d("U8SDK","DealFromJS_Handler  ERROR");
            exception.printStackTrace();
        }

    }

    /**
     * The Intent carries only a data URI, so the system chooses the handling app. If startActivity
     * throws, for example because no app handles the URI, status 0 is sent to JS; otherwise status
     * 1 is sent. The return value mirrors that status.
     */
    public static boolean JoinQQGroup(String url) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        try {
            PXMainActivity.Ins.startActivity(intent);
            QQSendToJS(1);
            return true;
        } catch (Exception e) {     //拉起失败的话
            QQSendToJS(0);
            return false;
        }
    }
    /**
     * Sends {"msgid":12,"status":0 or 1}; like all CallToJS output, it is dropped before the
     * bridge connects.
     */
    public static void QQSendToJS(int success){
        try {
            JSONObject data = new JSONObject();
            data.put("msgid",EnumNativeID.REC_QQ_RESULT );
            data.put("status",success );
            CallToJS(data.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the bridge connected first, because CallToJS drops anything sent while isConnected is
     * false. It then replies with a REC_CONNECT message that describes the app, the device and the
     * screen.
     */
    private static void ReqConnect() {
        isConnected = true;
        PXThinking.getInstance().onStartGame(4,"客户端连接LayaNative","");
        try {
            JSONObject data = new JSONObject();

            // The inner catch keeps whatever fields were added before a failure, so JS still
            // receives a partial reply; if getPackageInfo throws, the reply is an empty object
            // with no msgid.
            try {
                PXMainActivity activity = PXMainActivity.Ins;
                PackageManager pkManager = activity.getPackageManager();
                PackageInfo pkInfo = pkManager.getPackageInfo(activity.getPackageName(), 0);
                data.put("msgid",EnumNativeID.REC_CONNECT );
                data.put("versionname", pkInfo.versionName);
                data.put("versioncode", pkInfo.versionCode);
                data.put("pkgCode",activity.getPackageName());
                data.put("pkgName",  pkInfo.applicationInfo.loadLabel(pkManager));
                // phpParams and reload_param may be null, and org.json's put with a null value
                // removes the key instead of storing null.
                data.put("params", NativeUtil.phpParams);
                data.put("urlcdn", NativeUtil.urlcdn);
                data.put("gamename", "xhqs_ml_wujin");
                data.put("reloadparam",reload_param);
                data.put("platform",  "obvelix");
                data.put("channel",  U8SDK.getInstance().getCurrChannel()+"");
                data.put("notch", CommonUtils.hasNotch(activity));
                data.put("huawei", RomUtils.isHuawei());
                data.put("xiaomi", RomUtils.isXiaomi());
                data.put("sign", "s_release");
                data.put("verSign", activity.getVerSign());
                data.put("deviceid", PXThinking.instance.getDeviceId());
                data.put("native_time", ""+0);
                data.put("presetProperties", PXThinking.instance.getPresetProperties().toEventPresetProperties());
                // The notch height is added only when a notch is detected, so JS must treat
                // "notchh" as optional.
                if(CommonUtils.hasNotch(activity)) {
                    data.put("notchh", CommonUtils.GetNotchSize());
                }

                data.put("screensize", CommonUtils.getScreenPixels());
            }catch (Exception e){
                e.printStackTrace();
            }
            CallToJS(data.toString());
        }catch(Exception exception)
        {
            Log.d("U8SDK","ReqConnect  ERROR");
            exception.printStackTrace();
        }
    }

    /**
     * A missing msg becomes empty toast text through optString, and any failure while showing the
     * toast is only logged.
     */
    private static void onToast (JSONObject jsonObject) {
        try {
            ToastUtil.toast(PXMainActivity.Ins, jsonObject.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
