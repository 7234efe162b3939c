/*
 * One shared client posts JSON and sends every outcome through deliver, which switches to the main
 * looper before calling back. A null data string marks a transport failure, a non-2xx status or a
 * parse failure, and goes to error. Otherwise the server's code field chooses between successful
 * and errorApi.
 */
package com.u8.cusdk.http;

import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.utils.LogUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 账号、订单服务的请求：以 JSON 提交，响应为 {"code":200,"message":...,"data":...}；
 * 200 回调 successful(data)，其它 code 回调 errorApi，网络或解析失败回调 error；回调在主线程
 */
public class OkHttpUtil {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpUtil instance = new OkHttpUtil();

    /**
     * The 15-second connect and read timeouts apply to every call.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtil() {
    }

    public static OkHttpUtil getInstance() {
        return instance;
    }

    public void post(String url, JSONObject body, final NetworkCallback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage may be null; String.valueOf turns that into the text null.
                deliver(callback, -1, String.valueOf(e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A missing body becomes an empty string, which then fails JSON parsing and
                    // ends in error.
                    String text = response.body() == null ? "" : response.body().string();
                    LogUtil.d("response " + response.code() + ": " + text);
                    // A non-2xx status stops here, before parsing, and reaches error as http
                    // followed by the status code.
                    if (!response.isSuccessful()) {
                        deliver(callback, -1, "http " + response.code(), null);
                        return;
                    }
                    JSONObject json = new JSONObject(text);
                    int code = json.optInt("code", -1);
                    // message is tried first, then msg, then a fixed fallback text.
                    String message = json.optString("message", json.optString("msg", "请求失败"));
                    Object data = json.opt("data");
                    // Missing or JSON-null data becomes an empty string, so a server answer is
                    // never mistaken for a failure: {"code":401,"message":"x"} reaches
                    // errorApi(401, "x"), and {"code":200,"data":{"a":1}} reaches successful with
                    // {"a":1}.
                    String dataText = data == null || data == JSONObject.NULL ? "" : data.toString();
                    deliver(callback, code, message, dataText);
                } catch (Exception e) {
                    deliver(callback, -1, String.valueOf(e.getMessage()), null);
                } finally {
                    // Closes the response on every path, including the early return and
                    // exceptions.
                    response.close();
                }
            }
        });
    }

    /**
     * data 不为 null 时为服务端应答（code 200 成功），为 null 时为请求失败
     */
    private void deliver(final NetworkCallback callback, final int code, final String message, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    callback.error(message);
                } else if (code == 200) {
                    callback.successful(data);
                } else {
                    callback.errorApi(code, message);
                }
            }
        });
    }
}
