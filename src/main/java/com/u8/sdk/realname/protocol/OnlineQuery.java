package com.u8.sdk.realname.protocol;

import android.annotation.SuppressLint;

import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.data.OnlineInfo;
import com.u8.sdk.realname.protocol.base.IOnlineResultListener;
import com.u8.sdk.realname.protocol.base.IProtocol;
import com.u8.sdk.realname.protocol.base.ProtocolResultParser;
import com.u8.sdk.realname.utils.RNUtils;
import com.u8.sdk.utils.GUtils;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.U8HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询在线时长和充值累计；停止游戏的上报（OnlineStop）也经由这里
 */
public class OnlineQuery implements IProtocol {

    private String path;
    private long userID;
    private String pi;
    private String sessionID;
    private IOnlineResultListener listener;

    /**
     * Returns at once. The listener, which may be null, is called on a background thread.
     */
    public static void start(long userID, String pi, String sessionID, IOnlineResultListener listener) {
        post("/user/online/query", userID, pi, sessionID, listener);
    }

    /** Posts the session form to that path of the U8 server. */
    static void post(String path, long userID, String pi, String sessionID, IOnlineResultListener listener) {
        LogUtil.d("online request start: " + path);
        OnlineQuery query = new OnlineQuery();
        query.path = path;
        query.userID = userID;
        query.pi = pi;
        query.sessionID = sessionID;
        query.listener = listener;
        query.execute();
    }

    @SuppressLint("DefaultLocale")
    private OnlineInfo report() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("appID", "" + U8SDK.getInstance().getAppID());
            params.put("channelID", "" + U8SDK.getInstance().getCurrChannel());
            params.put("userID", "" + userID);
            params.put("time", "" + (System.currentTimeMillis() / 1000));
            params.put("deviceID", GUtils.getDeviceID(U8SDK.getInstance().getContext()));
            params.put("pi", pi);
            params.put("sessionID", sessionID);
            params.put("sign", RNUtils.generateSign(params, U8SDK.getInstance().getAppKey()));
            String queryResult = U8HttpUtils.httpPost(U8SDK.getInstance().getU8ServerURL() + path, params);
            return ProtocolResultParser.parseOnlineResult(queryResult);
        } catch (Exception e) {
            Log.e("U8SDK", "online protocol exception: " + path, e);
        }
        return null;
    }

    @Override
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OnlineInfo result = report();
                if (listener == null) {
                    return;
                }
                if (result == null) {
                    listener.onFailed();
                } else {
                    listener.onSuccess(result);
                }
            }
        }).start();
    }
}
