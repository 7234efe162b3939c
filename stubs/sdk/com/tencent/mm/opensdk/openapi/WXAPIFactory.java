// Stand-in for the WeChat OpenSDK (an outside sign-in and billing service that can't be had here):
// WeChat answers nothing (as when it is not signed in, or a payment is left unpaid) unless a test
// sets authCode, in which case a sign-in request is answered with that code at
// <package>.wxapi.WXEntryActivity, or paidNotifyUrl, in which case a payment is made: the merchant
// server is told at that address, as WeChat's server would, and <package>.wxapi.WXPayEntryActivity
// gets the paid result.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WXAPIFactory {

    /** Set by a test only: the code a sign-in request is answered with; null answers nothing. */
    public static String authCode;
    /** Set by a test only: where the merchant server hears of a payment; null leaves it unpaid. */
    public static String paidNotifyUrl;

    private static final String EXTRA_TYPE = "wx_stand_in_type";
    private static final String EXTRA_ERR = "wx_stand_in_err";
    private static final String EXTRA_CODE = "wx_stand_in_code";
    private static final String EXTRA_STATE = "wx_stand_in_state";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                System.out.println("[wechat] sendReq " + req.getClass().getSimpleName());
                Intent intent = new Intent();
                if (req instanceof SendAuth.Req && authCode != null) {
                    intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
                    intent.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_SENDAUTH);
                    intent.putExtra(EXTRA_CODE, authCode);
                    intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                } else if (req instanceof PayReq && paidNotifyUrl != null) {
                    notifyPaid(((PayReq) req).prepayId);
                    intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
                    intent.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
                } else {
                    return true;
                }
                intent.putExtra(EXTRA_ERR, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra(EXTRA_TYPE, 0) == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                } else if (intent.getIntExtra(EXTRA_TYPE, 0) == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    resp = new PayResp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR, 0);
                handler.onResp(resp);
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }
        };
    }

    private static void notifyPaid(String prepayId) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(paidNotifyUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("{\"prepay_id\":\"" + prepayId + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            System.out.println("[wechat] paid " + prepayId + " -> " + conn.getResponseCode());
            conn.disconnect();
        } catch (Exception e) {
            System.out.println("[wechat] paid notice failed: " + e);
        }
    }
}
