/*
 * Test-channel singleton that drives SdkManager for login, pay, share and account binding, and
 * turns the results into U8SDK callbacks with numeric result codes. It keeps at most one floating
 * button per Activity in floatViewMap: showFloat adds it and removeFloatView takes it away.
 * Real-name submission checks its inputs, posts them through HttpServerImpl and reports a JSON
 * result to realNameAuthCallback. The channel strings "wx" and "sp" are mapped to fixed
 * showBindCustom codes.
 */
package com.u8.sdk.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.u8.sdk.DomesticShareParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.test.data.HttpServerImpl;
import com.u8.sdk.test.listeners.ISDKLoginListener;
import com.u8.sdk.test.listeners.ISDKPayListener;
import com.u8.sdk.test.listeners.ISDKVerifyRealNameListener;
import com.u8.sdk.test.manage.SdkManager;
import com.u8.cusdk.util.ToastUtil;
import com.u8.sdk.utils.LogUtil;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfTestSDK {
    /**
     * Created lazily by getInstance and shared by the test pay and user plugins.
     */
    private static SelfTestSDK instance;

    private SelfTestSDK(){}

    /**
     * Maps each Activity to its floating view; an entry stays until removeFloatView is called for
     * that same Activity.
     */
    private HashMap<Activity, FloatViewInfo> floatViewMap = new HashMap<>();

    /**
     * Keeps the view together with the WindowManager that added it, so removal goes through the
     * same manager.
     */
    public class FloatViewInfo{
        private WindowManager windowManager;
        private ImageView imageView;

        public FloatViewInfo(WindowManager windowManager, ImageView imageView){
            this.windowManager = windowManager;
            this.imageView = imageView;
        }

        public void removeFloatView(){
            windowManager.removeView(imageView);
        }
    }

    public static SelfTestSDK getInstance(){
        if(instance == null){
            synchronized (SelfTestSDK.class){
                if(instance == null){
                    instance = new SelfTestSDK();
                }
            }
        }
        return instance;
    }

    /**
     * On success, the user is stored in U8SDK before onLoginResult is sent, and username is always
     * sent as "". A JSONException skips only onLoginResult; the real-name check still runs. A user
     * with is_realname 0 first gets the game's own dialog, and the SDK ID-card screen only when
     * showGameRealNameDialog returns false. A failure reports result code 5.
     */
    public void login(){
        SdkManager.getInstance().login(new ISDKLoginListener() {
            @Override
            public void onSuccess(final U8UserInfo userInfo) {
                userInfo.setLoginState(0);
                U8SDK.getInstance().setU8UserInfo(userInfo);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("extension", userInfo.toJsonObject());
                    jsonObject.put("userId", userInfo.getAccountId());
                    jsonObject.put("username", "");
                    LogUtil.d(jsonObject.toString());
                    U8SDK.getInstance().onLoginResult(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (userInfo.getIs_realname() == 0) {
                    if (!U8SDK.getInstance().showGameRealNameDialog()) {
                        SdkManager.getInstance().showIdCard();
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                U8SDK.getInstance().onResult(5, errorMsg);
            }
        });
    }
    
    // 判断是否绑定自定义用户信息，不传入userinfo则取U8SDK中缓存的数据
    public boolean isPlatformBind(String channel){
        return isPlatformBind(channel, U8SDK.getInstance().getU8UserInfo());
    }

    /**
     * Returns false for an empty channel, a null user, or a null or empty platform list. Otherwise
     * it does an exact, case-sensitive match on platform_type; "wx" against [qq, wx] gives true.
     */
    public boolean isPlatformBind(String channelType, U8UserInfo userInfo){
        if (TextUtils.isEmpty(channelType) || userInfo == null || userInfo.getPlatformLists() == null || userInfo.getPlatformLists().size() <=0){
            return false;
        }
        for (U8UserInfo.PlatformInfo item : userInfo.getPlatformLists()){
            if (!TextUtils.isEmpty(item.getPlatform_type()) && channelType.equals(item.getPlatform_type())){
                return true;
            }
        }
        return false;
    }

    /**
     * Success reports result code 70 with the order id; failure reports code 71 with the error
     * message.
     */
    public void pay(String payParams) {
        SdkManager.getInstance().pay(payParams, new ISDKPayListener() {
            @Override
            public void onSuccess(String orderId) {
                U8SDK.getInstance().onResult(70, orderId);
            }

            @Override
            public void onFailed(String errorMsg) {
                U8SDK.getInstance().onResult(71, errorMsg);
            }
        });
    }

    /**
     * shareParams is not passed on; SdkManager.share takes no arguments.
     */
    public void share(DomesticShareParams shareParams){
        SdkManager.getInstance().share();
    }

    /**
     * The Activity comes from U8SDK's current context. If the asset bitmap cannot be loaded,
     * nothing is added or recorded, so a later call tries again.
     */
    public void showFloat(){
        final Activity activity = U8SDK.getInstance().getContext();
        if(!floatViewMap.containsKey(activity)){
            Bitmap bitmap = getFloatViewBitmap(activity);
            if (bitmap != null) {

                ImageView imageView = new ImageView(activity);
                imageView.setImageBitmap(bitmap);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showBindCustom();
                    }
                });
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // The window is 100 by 100 pixels, not focusable and not touch-modal, so touches
                // outside it still reach the Activity.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(100, 100, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
                //悬浮窗口靠左垂直居中
                params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                windowManager.addView(imageView, params);
                floatViewMap.put(activity, new FloatViewInfo(windowManager, imageView));
            }
        }

    }

    /**
     * Does nothing when no floating view was recorded for this Activity.
     */
    public void removeFloatView(Activity activity) {
        FloatViewInfo viewInfo = floatViewMap.get(activity);
        if (viewInfo != null) {
            viewInfo.removeFloatView();
            floatViewMap.remove(activity);
        }
    }

    /**
     * Missing inputs fail at once without a network call. An empty response gives a failure
     * callback and a toast, and a JSON parse error gives the callback without a toast. A reply of
     * {"state":1,"age":20} becomes {"realNameState":1,"age":20}, and missing fields default to 0.
     */
    public void realNameApiSubmit(String realName, String idCardNo){
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCardNo)) {
            U8SDK.getInstance().realNameAuthCallback("{'errorMsg':'用户实名信息不全'}");
            return;
        }
        HttpServerImpl.verifyRealName(realName, idCardNo, new ISDKVerifyRealNameListener() {
            @Override
            public void onSuccess(String resultJson) {
                if (TextUtils.isEmpty(resultJson)) {
                    U8SDK.getInstance().realNameAuthCallback("{'errorMsg':'实名失败'}");
                    ToastUtil.show("实名失败");
                    return;
                }
                try {
                    if (resultJson != null && resultJson.trim().length() > 0) {
                        JSONObject resultObj = new JSONObject(resultJson);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("realNameState", resultObj.optInt("state", 0));
                        jsonObject.put("age", resultObj.optInt("age", 0));
                        String cv_content = jsonObject.toString();
                        U8SDK.getInstance().realNameAuthCallback(cv_content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    U8SDK.getInstance().realNameAuthCallback("{'errorMsg':'实名失败'}");
                }

            }

            @Override
            public void onFailed(String message) {
                U8SDK.getInstance().realNameAuthCallback("{'errorMsg':'实名失败'}");
                ToastUtil.show("实名失败");
            }
        });
    }

	public void showBindCustom(){
        SdkManager.getInstance().showBindCustom("0");
    }

    /**
     * "wx" maps to bind code "3" and "sp" to "6"; any other value only shows a toast.
     */
    public void switchAccount(String channelType){
        if(channelType.equals("wx")){
            SdkManager.getInstance().showBindCustom("3");
        }else if(channelType.equals("sp")){
            SdkManager.getInstance().showBindCustom("6");
        }else{
            ToastUtil.show("暂时没有该渠道");
        }
    }

    /**
     * "wx" maps to code "2" and "sp" to "5"; any other value only shows a toast.
     */
    public void unbindAccount(String channelType){
        if(channelType.equals("wx")){
            SdkManager.getInstance().showBindCustom("2");
        }else if(channelType.equals("sp")){
            SdkManager.getInstance().showBindCustom("5");
        }else{
            ToastUtil.show("暂时没有该渠道");
        }
    }

    /**
     * Both names and numbers are accepted: "wx" or "1" gives code "1", and "sp" or "2" gives code
     * "4".
     */
    public void loginCustom(String channelType){
        if(channelType.equals("wx") || channelType.equals("1")){
            SdkManager.getInstance().showBindCustom("1");
        }else if(channelType.equals("sp") || channelType.equals("2")){
            SdkManager.getInstance().showBindCustom("4");
        }else{
            ToastUtil.show("暂时没有该渠道");
        }
    }

    /**
     * Decodes the asset image/ic_floatball.png, which try-with-resources closes. Any failure, or
     * an image that cannot be decoded, returns null, and showFloat then skips the view.
     */
    private Bitmap getFloatViewBitmap(Activity activity){
        Bitmap bitmap = null;
        try (InputStream in = activity.getApplication().getAssets().open("image/ic_floatball.png")) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null){
            return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        }
        return null;
    }
}
