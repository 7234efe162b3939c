/*
 * Asks the U8 server for a user's stored real-name record and reports it through
 * IRealNameResultListener. start builds a one-shot instance and calls execute, which runs an
 * AsyncTask. The task's doInBackground calls query, and its onPostExecute passes the result to
 * onQueryResult. query signs appID, channelID, userID and time with the app key, posts them to
 * /user/realname/query and parses the reply. Any failure gives null, which reaches the listener as
 * onRealNameFailed.
 */
package com.u8.sdk.realname.protocol;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.data.RealNameInfo;
import com.u8.sdk.realname.protocol.base.IProtocol;
import com.u8.sdk.realname.protocol.base.IRealNameResultListener;
import com.u8.sdk.realname.protocol.base.ProtocolResultParser;
import com.u8.sdk.realname.utils.RNUtils;
import com.u8.sdk.utils.U8HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class RealNameQuery implements IProtocol {

    private long userID;
    private IRealNameResultListener listener;

    public static void start(long userID, IRealNameResultListener listener){
        RealNameQuery query = new RealNameQuery();
        query.userID = userID;
        query.listener = listener;
        query.execute();
    }

    @Override
    public void execute() {

        Task task = new Task();
        // From API 11 the task runs on a new cached thread pool created for each call, so it does
        // not wait behind other AsyncTasks on the default serial executor. Older versions use
        // plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            task.executeOnExecutor(Executors.newCachedThreadPool(),userID);
        }else {
            task.execute(userID);
        }
    }

    @SuppressLint("NewApi")
    class Task extends AsyncTask<Long, Void, RealNameInfo> {

        @Override
        protected RealNameInfo doInBackground(Long... args) {
            // The single long passed to executeOnExecutor or execute arrives here as args[0].
            Long userID = args[0];
            Log.d("U8SDK_UniRealName", "begin to query real name in plugin...");
            return query(userID);
        }

        @Override
        protected void onPostExecute(RealNameInfo result) {
            onQueryResult(result);
        }
    }

    @SuppressLint("DefaultLocale")
    private RealNameInfo query(long userID){
        try {
            String time = "" + (System.currentTimeMillis()/1000);

            Map<String, String> params = new HashMap<String, String>();
            params.put("appID", "" + U8SDK.getInstance().getAppID());
            params.put("channelID", "" + U8SDK.getInstance().getCurrChannel());
            params.put("userID", "" + userID);
            params.put("time", time);

            String sign = RNUtils.generateSign(params, U8SDK.getInstance().getAppKey());
            params.put("sign", sign);

            String queryResult = U8HttpUtils.httpPost(U8SDK.getInstance().getU8ServerURL() + "/user/realname/query", params);

            // This request sends no name or ID card, so empty strings are passed for both.
            RealNameInfo realNameInfo = ProtocolResultParser.parseRealNameResult(queryResult, "", "");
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
    private void onQueryResult(RealNameInfo result){
        if(result == null){
            listener.onRealNameFailed();
        }else{
            listener.onRealNameSuccess(result);
        }
    }
}
