/*
 * Submits a user's name and ID card number for verification and reports the parsed RealNameInfo
 * through IRealNameResultListener. start fills a one-shot instance, logs and calls execute, which
 * runs an AsyncTask. The task's doInBackground calls newVerify, and its onPostExecute logs the
 * outcome and calls onVerifyResult. newVerify sends app and channel IDs, account ID, name, ID
 * card, a millisecond timestamp and a random nonce, signed by MD5Util, to the real-name service.
 * The BASE_URL SDK parameter can replace the default host. Any exception gives null, which reaches
 * the listener as onRealNameFailed.
 */
package com.u8.sdk.realname.protocol;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.data.RealNameInfo;
import com.u8.sdk.realname.protocol.base.IProtocol;
import com.u8.sdk.realname.protocol.base.IRealNameResultListener;
import com.u8.sdk.realname.protocol.base.ProtocolResultParser;
import com.u8.sdk.realname.utils.RNUtils;
import com.u8.sdk.utils.MD5Util;
import com.u8.sdk.utils.U8HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class RealNameVerify implements IProtocol {

    private long userID;
    private String realName;
    private String idCard;
    private IRealNameResultListener listener;



    public static void start(long userID, String realName, String idCard, IRealNameResultListener listener){
        RealNameVerify query = new RealNameVerify();
        query.userID = userID;
        query.realName = realName;
        query.idCard = idCard;
        query.listener = listener;
        RNUtils.printRealNameLog(2
                ,"请求接口开启前"
                ,"userID:"+userID);
        query.execute();
    }

    @Override
    public void execute() {
        Task task = new Task();
        // From API 11 the task uses a new cached thread pool created for each call instead of the
        // shared serial executor. Older versions use plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            task.executeOnExecutor(Executors.newCachedThreadPool());
        }else {
            task.execute();
        }
    }

    @SuppressLint("NewApi")
    class Task extends AsyncTask<Void, Void, RealNameInfo> {

        @Override
        protected RealNameInfo doInBackground(Void... args) {
            Log.d("U8SDK_UniRealName", "begin to verify real name in plugin...");
            return newVerify();
        }

        @Override
        protected void onPostExecute(RealNameInfo result) {
            // Logs the state and age when a result exists, and a fixed failure text when it is
            // null.
            RNUtils.printRealNameLog(8
                    ,"实名提交接口请求完成"
                    ,"result:"+ (result != null ? "realNameState=" + result.getRealNameState() + ", age=" + result.getAge() : "实名认证失败"));

            onVerifyResult(result);
        }
    }
    

    //新的实名提交接口
    private RealNameInfo newVerify(){
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // The app and channel IDs are read as longs from the SDK parameters U8_APPID and
            // U8_Channel. account_id comes from the current U8UserInfo, not from the userID passed
            // to start.
            params.put("app_id", U8SDK.getInstance().getSDKParams().getLong("U8_APPID"));
            params.put("channel_id", U8SDK.getInstance().getSDKParams().getLong("U8_Channel"));
            params.put("account_id", U8SDK.getInstance().getU8UserInfo().getAccountId());
            params.put("realname", realName);
            params.put("id_card", idCard);
            // The timestamp is in milliseconds. The nonce is a UUID with its hyphens removed,
            // which leaves 32 hex characters.
            params.put("timestamp", System.currentTimeMillis());
            params.put("nonce", UUID.randomUUID().toString().replace("-", ""));

            // The signature covers every field above and is computed before "sign" is added to the
            // map.
            String sign = MD5Util.getSign(params);
            params.put("sign", sign);

            // BASE_URL参数可覆盖默认地址
            String baseUrl = "https://realname.example";
            String baseUrlSetting = U8SDK.getInstance().getSDKParams().getString("BASE_URL");
            // A null or empty BASE_URL keeps the default host. The path is appended directly, so a
            // BASE_URL ending in "/" gives a double slash before "realname/v2".
            if (!TextUtils.isEmpty(baseUrlSetting)) {
                baseUrl = baseUrlSetting;
            }
            // The parameter map is wrapped in a JSONObject and passed to httpPostSubmitRealName.
            String queryResult = U8HttpUtils.httpPostSubmitRealName(baseUrl + "/realname/v2/idCardVerify", new JSONObject(params));

            RealNameInfo realNameInfo = ProtocolResultParser.newParseRealNameResult(queryResult, realName, idCard);
            return realNameInfo;
        }catch (Exception e){
            Log.e("U8SDK", "u8server auth exception.", e);
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("DefaultLocale")
    private RealNameInfo verify(){
        try {
            String time = "" + (System.currentTimeMillis()/1000);

            Map<String, String> params = new HashMap<String, String>();
            params.put("appID", "" + U8SDK.getInstance().getAppID());
            params.put("channelID", "" + U8SDK.getInstance().getCurrChannel());
            params.put("userID", "" + userID);
            params.put("time", time);
            params.put("realName", realName);
            params.put("idCard", idCard);

            String sign = RNUtils.generateSign(params, U8SDK.getInstance().getAppKey());
            params.put("sign", sign);

            String queryResult = U8HttpUtils.httpPost(U8SDK.getInstance().getU8ServerURL() + "/user/realname/verify", params);

            RealNameInfo realNameInfo = ProtocolResultParser.parseRealNameResult(queryResult, realName, idCard);
            return realNameInfo;
        }catch (Exception e){
            Log.e("U8SDK", "u8server auth exception.", e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * listener is dereferenced without a null check, so start needs a non-null listener.
     */
    private void onVerifyResult(RealNameInfo result){

        if(result == null){
            listener.onRealNameFailed();
        }else{
            listener.onRealNameSuccess(result);
        }
    }

}
