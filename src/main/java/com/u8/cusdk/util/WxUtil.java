/*
 * Runs the WeChat OAuth login from one shared instance. initWx keeps the context and registers
 * Constants.wxAppId. startWxLogin checks that the client is installed, records isSwitch and sets
 * Constants.isStartWxAuto, then sends a SendAuth request. isWXClientAvailable is also used by
 * WXPayUtil before paying.
 */
package com.u8.cusdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u8.cusdk.conf.Constants;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.utils.LogUtil;

import java.util.List;

public class WxUtil {

    private IWXAPI api;

    private static final String WEIXIN_SCOPE = "snsapi_userinfo";
    private static final String WEIXIN_STATE = "wechat_sdk_login";
    private static WxUtil instance;
    /**
     * True only after an app id was present and createWXAPI and registerApp completed without
     * throwing.
     */
    private boolean isInit = false;

    private Context context;
    private boolean isSwitch;

    private WxUtil() {

    }

    public static WxUtil getInstance() {
        if (instance == null) {
            instance = new WxUtil();
        }
        return instance;
    }

    /**
     * The saved context is what startWxLogin later checks and uses, so initWx must run first. With
     * an empty app id it returns after saving the context, and api stays unset.
     */
    public void initWx(Context context) {
        try {
            this.context = context;
            if (TextUtils.isEmpty(Constants.wxAppId)) {
                LogUtil.d("wxAppId is null");
                return;
            }
            api = WXAPIFactory.createWXAPI(context, Constants.wxAppId,false);
            api.registerApp(Constants.wxAppId);
            isInit = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the user-info scope and sends a fixed state string along with the request.
     */
    private void sendAuth() {
        LogUtil.d("--sendAuth--");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = WEIXIN_SCOPE;
        req.state = WEIXIN_STATE;
        api.sendReq(req);
    }

    public void startWxLogin(boolean isSwitch) {
        try {
            if (context == null) {
                LogUtil.d("WxLoginUtil context is null");
                return;
            }
            if (!isWXClientAvailable(context)) {
                BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_BIND_CALLBACK_FAIL, "用户未安装微信");
                ToastUtil.show("微信未安装");
                return;
            }
            // The flag and isSwitch are stored before sending, so they are already set when the
            // request leaves; isSwitch() reads back the value for this login.
            Constants.isStartWxAuto = true;
            this.isSwitch = isSwitch;
            sendAuth();
        } catch (Exception ex) {
            Log.e("U8SDK", "WxLoginUtil is exception:" + ex.getMessage());
        }
    }

    public boolean isInit() {
        return isInit;
    }


    public boolean isSwitch() {
        return isSwitch;
    }

    public boolean isWXClientAvailable(Context context) {
        // Scans every installed package for the WeChat package name, and returns false when the
        // list is null or the name is missing.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
