/*
 * Short-lived activity that the WeChat SDK starts with a result. Both onCreate and onNewIntent
 * pass the intent to IWXAPI, which then calls onResp. onResp finishes the activity whatever the
 * response type.
 */
package com.u8.cusdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u8.cusdk.conf.Constants;
import com.u8.cusdk.http.HttpServiceImpl;
import com.u8.cusdk.util.WxUtil;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;

/**
 * 接收微信登录（授权）结果：拿到 code 后按当前是绑定还是切换账号提交给服务端
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("U8SDK", "onAuthFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Cleared for every auth response, whether it succeeded or not.
            Constants.isStartWxAuto = false;
            // Read before branching, so the success and failure paths both use the same mode.
            boolean isSwitch = WxUtil.getInstance().isSwitch();
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // Both a zero errCode and the state wechat_sdk_login are required; anything else
            // counts as a failure.
            if (resp.errCode == 0 && "wechat_sdk_login".equals(auth.state)) {
                // The code is kept in Constants as well as being passed to wxLogin.
                Constants.wxCode = auth.code;
                HttpServiceImpl.wxLogin(auth.code, isSwitch);
            } else {
                // 取消(-2)、拒绝(-4)或其它失败
                U8SDK.getInstance().onResult(isSwitch ? 89 : 79, "微信授权失败:" + resp.errCode);
            }
        }
        finish();
    }
}
