/*
 * Sends an online-session event to the U8 server on a background thread and hands the parsed
 * OnlineInfo to the listener. post builds a new instance for each call, copies in the path, user,
 * pi and optional session ID, and calls execute. execute starts a thread that runs report and then
 * onReportResult. Any exception inside report gives null, which reaches the listener as onFailed.
 * Both listener callbacks run on that worker thread, not the main thread.
 */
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
 * 上报用户开始游戏；查询（OnlineQuery）和停止（OnlineStop）的上报也经由这里
 */
public class OnlineStart implements IProtocol {

    private String path;
    private long userID;
    private String pi;
    private String sessionID;
    private IOnlineResultListener listener;

    public static void start(long userID, String pi, IOnlineResultListener listener){
        // Passes a null session ID, so the start request carries no sessionID field.
        post("/user/online/start", userID, pi, null, listener);
    }

    /** Posts the session form to that path of the U8 server, with the sessionID unless it is null. */
    static void post(String path, long userID, String pi, String sessionID, IOnlineResultListener listener){

        LogUtil.d("OnlineStart start: " + path);

        OnlineStart query = new OnlineStart();
        query.path = path;
        query.userID = userID;
        query.pi = pi;
        query.sessionID = sessionID;
        query.listener = listener;
        query.execute();
    }

    @SuppressLint("DefaultLocale")
    private OnlineInfo report(){
        try {
            // Unix time in seconds as a string: 1700000000123 ms becomes "1700000000".
            String time = "" + (System.currentTimeMillis()/1000);

            Map<String, String> params = new HashMap<String, String>();
            params.put("appID", "" + U8SDK.getInstance().getAppID());
            params.put("channelID", "" + U8SDK.getInstance().getCurrChannel());
            params.put("userID", "" + userID);
            params.put("time", time);
            params.put("deviceID", GUtils.getDeviceID(U8SDK.getInstance().getContext()));
            params.put("pi", pi);
            // When a session ID is present it is added before signing, so it is covered by the
            // signature.
            if (sessionID != null) {
                params.put("sessionID", sessionID);
            }

            // The signature is computed over the params before "sign" itself is added, so it does
            // not cover its own value.
            String sign = RNUtils.generateSign(params, U8SDK.getInstance().getAppKey());
            params.put("sign", sign);

            // The path is appended directly to the server URL, so it must start with "/".
            String queryResult = U8HttpUtils.httpPost(U8SDK.getInstance().getU8ServerURL() + path, params);

            OnlineInfo reportResult = ProtocolResultParser.parseOnlineResult(queryResult);
            return reportResult;
        }catch (Exception e){
            Log.e("U8SDK", "online protocol exception: " + path, e);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void execute() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                OnlineInfo result = report();
                onReportResult(result);
            }
        }).start();


    }

    /**
     * With a null listener the result is simply dropped.
     */
    private void onReportResult(OnlineInfo result){
        if(result == null){
            if(listener!=null){
                listener.onFailed();
            }
        }else{
            LogUtil.d("OnlineStart onReportResult:" + result.toString());
            if(listener!=null){
                listener.onSuccess(result);
            }

        }
    }
}
