/*
 * Decides which real-name dialog to show by asking a configurable server, after a best-effort
 * lookup of the device's province and city. getAddess fetches the location and continues to getPar
 * in both its failure and success paths. getPar posts IP, app ID, area code, channel and location
 * as JSON, and forwards the reply as a Message to the handler. The handler reads indulge_ip,
 * custom_ui, ui_id and reward to choose the plain dialog, the reward dialog, showShenShou, or no
 * dialog. Failures of the indulge request, or of parsing its reply, fall back to initOldUI.
 */
package com.u8.sdk.realname.api;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.ui.U8RealNameDialog;
import com.u8.sdk.realname.utils.IPUtils;
import com.u8.sdk.realname.utils.RealNameAuthListenerUtils;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.verify.UToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultRealNameCheck {
    private UToken userInfo;
    // 由 getAddess 解析出的省份与城市
    static String province;
    /**
     * Both fields are static, so they are shared by all instances and keep the last parsed values
     * when a later lookup fails. city starts as "", while province starts as null.
     */
    static  String city="";
    Handler  handler;
    /**
     * Updated by the handler from each successful reply; they keep their last values between
     * replies.
     */
    int indulge_ip;
    int indulge_btn=1;
    private final String TAG = "U8SDK";

    private Map<String, ImageView> imageViews;

    private Map<String, Bitmap> bitmapMaps;

    public UToken getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UToken userInfo) {
        // 更新用户token相关参数
        this.userInfo = userInfo;
    }
    public  DefaultRealNameCheck()
    {
        // A Handler built without a Looper argument binds to the looper of the creating thread, so
        // that thread must have one. Messages posted from OkHttp callbacks are handled on it.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // what 1 carries the raw reply body as a String, and what 2 signals that the
                    // body could not be read.
                    if (msg.what == 1) {
                        if (msg.obj != null) {
                            String data = (String) msg.obj;
                            JSONObject jsonObject = new JSONObject(data);
                            int code=jsonObject.optInt("code");
                            // code comes from the JSON body, not the HTTP status. Any code other
                            // than 200, including a missing one that reads as 0, falls back to the
                            // plain dialog.
                            if(code==200) {
                                JSONObject dataJson = new JSONObject(jsonObject.optString("data"));
                                LogUtil.d("dataJson:" + dataJson.toString());
                                indulge_btn = dataJson.optInt("indulge_btn");
                                indulge_ip = dataJson.optInt("indulge_ip");
                                JSONArray reward = dataJson.optJSONArray("reward");

                                int custom_ui = dataJson.optInt("custom_ui");
                                int ui_id = dataJson.optInt("ui_id");
                                // indulge_ip 0 reports a fixed result to U8SDK and the auth
                                // listener and shows no dialog. Any value other than 0 or 1 shows
                                // nothing either.
                                if (indulge_ip == 0) {
                                    U8SDK.getInstance().onResult(29, "29");
                                    String json = "{'realNameState':'1','age':'29'}";
                                    RealNameAuthListenerUtils.realNameAuthCallback(json);
                                }
                                else {
                                    if (indulge_ip == 1) {
                                        // A missing reward array counts as zero rewards. With
                                        // custom_ui 0, a non-empty reward list picks the reward
                                        // dialog; otherwise the plain one is used.
                                        int rewardCount = reward == null ? 0 : reward.length();
                                        if (custom_ui == 0) {
                                            if (rewardCount > 0) {
                                                initFrewardUI(data);
                                            } else{
                                                initOldUI();
                                            }
                                        } else {
                                            if (custom_ui == 1) {
                                                // With custom_ui 1 the server picks the dialog by
                                                // ui_id; for example, ui_id 3 calls showShenShou. A
                                                // ui_id outside 1 to 3, or a custom_ui other than 0
                                                // or 1, leads to no dialog.
                                                switch (ui_id) {
                                                    case 1:
                                                        initOldUI();
                                                        break;
                                                    case 2:
                                                        initFrewardUI(data);
                                                        break;
                                                    case 3:
                                                        showShenShou(data);
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else{
                                String message = jsonObject.optString("message");
                                LogUtil.e(" req ip error:"+code + " msg:"+message);
                                initOldUI();
                            }
                        }
                        else {
                                initOldUI();
                        }
                    } else {
                        if (msg.what == 2) {
                            initOldUI();
                        }
                        else {
                            if (msg.what == 3) {
                                Bitmap bitmap = bitmapMaps.get(msg.obj);
                                ImageView imageView = imageViews.get(msg.obj);
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                }catch (Exception e){
                    // Any exception while parsing, including a malformed data field, ends in the
                    // plain dialog.
                    Log.e("U8SDK异常:",e.getMessage());
                    initOldUI();
                }

                return false;
            }
        });
        imageViews = new HashMap<>();
        bitmapMaps = new HashMap<>();
    }


    /**
     * 获取归属地址
     */
    public void getAddess() {
        OkHttpClient okHttpClient = new OkHttpClient();
        String ipUrl = U8SDK.getInstance().getSDKParams().getString("URN_IP_URL");
        // An empty URN_IP_URL parameter selects the built-in default address.
        Request request = new Request.Builder().url(TextUtils.isEmpty(ipUrl) ? "https://ip.tool.lu/" : ipUrl).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("onFailure: " + e.getMessage());
                // A failed lookup still continues to getPar, which then sends whatever the static
                // province and city already hold.
                getPar();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    LogUtil.d(response.protocol() + " " + response.code() + " " + response.message());
                    String data = response.body().string();
                    // The reply is read as CRLF-separated lines. Because the substring starts at
                    // the first CRLF, split yields an empty element first, so [1] is the second
                    // line: "H\r\nip cn P C" gives P at [2] and C at [3]. With no CRLF, indexOf
                    // returns -1, substring throws, and the catch still calls getPar.
                    int index = data.indexOf("\r\n");
                    // The line after the first one reads "ip country province city".
                    String[] fields = data.substring(index).split("\r\n")[1].split(" ");
                    province = fields[2];
                    city = fields[3];
                    getPar();
                }catch (Exception e) {
                    getPar();
                    LogUtil.e("异常:" + e.getMessage());
                }
            }
        });
    }

    /**
     *  POST 请求发送参数
     */
    public void getPar(){
        try{
            String ip= IPUtils.getIpAddress(U8SDK.getInstance().getContext());
            String areaCode= null;

            // Null or empty area codes become "" below, so area_code is always present in the
            // request.
            if(U8SDK.getInstance() != null && !TextUtils.isEmpty(U8SDK.getInstance().getAreaCode())){
                areaCode = U8SDK.getInstance().getAreaCode();
            }

            int channelVersion=U8SDK.getInstance().getCurrChannel();
            if(TextUtils.isEmpty(areaCode))
            {
                areaCode = "";
            }
            OkHttpClient client = new OkHttpClient();
            MediaType JSON = MediaType.parse("application/json;charset=utf-8");
            JSONObject json = new JSONObject();

            int appid = U8SDK.getInstance().getAppID();

            try {
                json.put("ip", ip);
                // appid and channel are sent as strings; for example, app ID 1001 goes out as
                // "1001".
                json.put("appid", appid+"");
                json.put("area_code", areaCode);
                json.put("channel",channelVersion+"");
                // A null province is sent as "", matching city's initial value when no lookup has
                // succeeded.
                json.put("province",province == null ? "" : province);
                json.put("city",city);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtil.d("参数:" + json.toString());
            RequestBody requestBody = RequestBody.create(JSON, String.valueOf(json));
            String indulgeUrl = U8SDK.getInstance().getSDKParams().getString("URN_INDULGE_URL");
            // An empty URN_INDULGE_URL parameter falls back to the built-in default endpoint.
            Request request = new Request.Builder().
                        url(TextUtils.isEmpty(indulgeUrl) ? "https://realname.example:8081/indulge" : indulgeUrl)
                .post(requestBody)
                .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed indulge request still offers the plain dialog.
                    U8SDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            initOldUI();
                        }
                    });
                        android.util.Log.d(TAG, "onFailure: " + e.getMessage());
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    android.util.Log.d(TAG, response.protocol() + " " + response.code() + " " + response.message());
                    try {
                        // The body is forwarded whatever the HTTP status, leaving the decision to
                        // the JSON code check in the handler.
                        String data = response.body().string();
                        LogUtil.d("data body:"+data);

                        Message message = Message.obtain();
                        message.obj = data;
                        message.what = 1;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        // A body that cannot be read is sent as what 2, which the handler turns
                        // into the plain dialog.
                        Message message = Message.obtain();
                        message.what = 2;
                        handler.sendMessage(message);
                        LogUtil.e("异常:" + e.getMessage());
                    }
                }
            });

        }catch(Exception e){
            // Errors while building or enqueuing the request are only logged here, and no dialog
            // follows from them.
            LogUtil.d("异常:"+e.getMessage());
        }
    }

    public void initFrewardUI(String msgData){
        // When the game reports that it draws its own dialog, only the listener is told. Otherwise
        // the SDK dialog receives the token and the full reply JSON.
        boolean isShow = U8SDK.getInstance().showGameRealNameDialog();
        if(!isShow) {
            U8RealNameDialog.showDialog(U8SDK.getInstance().getContext(), userInfo, msgData);
        } else {
            // the game draws its own dialog
            RealNameAuthListenerUtils.showRealName();
        }
    }

    public void initOldUI(){
        // The token is copied before posting, so the task uses the token current at call time even
        // if setUToken replaces it before the task runs.
        UToken userInfo = this.userInfo;
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("userInfo:"+String.valueOf(userInfo));
                boolean isShow = U8SDK.getInstance().showGameRealNameDialog();
                if(!isShow) {
                    // Passes null in place of the server reply that the reward and showShenShou
                    // dialogs receive.
                    U8RealNameDialog.showDialog(U8SDK.getInstance().getContext(), userInfo, null);
                } else {
                    // the game draws its own dialog
                    RealNameAuthListenerUtils.showRealName();
                }
            }
        });
    }

    /**
     * Follows the same choice as initFrewardUI. Both run on the handler's thread, unlike
     * initOldUI, which posts to the main thread.
     */
    public void showShenShou(String msg){
        boolean isShow = U8SDK.getInstance().showGameRealNameDialog();
        if(!isShow) {
            U8RealNameDialog.showDialog(U8SDK.getInstance().getContext(), userInfo, msg);
        } else {
            // the game draws its own dialog
            RealNameAuthListenerUtils.showRealName();
        }
    }

}
