/*
 * Sends a form-encoded POST on a new background thread and reports the outcome through
 * GameSDKCallback. post builds the body, reads the reply (from the error stream for HTTP 400 and
 * above), and maps it to a status: 200 for JSON code 0, the JSON code for any other code, the HTTP
 * status for non-200 replies, and -1 flagged as a net error for exceptions. deliver turns that
 * status into one callback, posted to the main looper when callbackOnMain is set, otherwise run on
 * the worker thread.
 */
package com.game.usdk.xutils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.utils.U8HttpUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 表单 POST，后台线程执行后恰好回调一次：应答 {"code":0,...} 为 onSuccess，其它 code 或 HTTP 错误
 * 为 onError，网络失败为 onNetError
 */
public class HttpTask {

    /**
     * When false, callbacks run on the background thread, so callers must not touch views from
     * them.
     */
    private final boolean callbackOnMain;

    /**
     * @param showProgress   是否显示进度（这里的请求都不显示）
     * @param callbackOnMain 是否在主线程回调
     */
    public HttpTask(Context context, boolean showProgress, boolean callbackOnMain) {
        this.callbackOnMain = callbackOnMain;
    }

    public void post(final String url, final Map<String, String> params, final GameSDKCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String body;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Keys and values are URL-encoded as UTF-8, null values are sent as empty
                        // strings, and '&' goes before every pair after the first.
                        form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append("=").append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    status = conn.getResponseCode();
                    // For error statuses the error stream can be null, in which case the body
                    // becomes an empty string.
                    InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    body = in == null ? "" : U8HttpUtils.readText(in);
                    conn.disconnect();
                } catch (Exception e) {
                    // Any failure before a reply is read (bad URL, timeout, I/O) becomes a net
                    // error whose message is the exception message, or "null" when it has none.
                    deliver(callback, -1, String.valueOf(e.getMessage()), true);
                    return;
                }
                if (status != 200) {
                    deliver(callback, status, body, false);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    int code = json.optInt("code", -1);
                    // A missing code counts as -1, so such a reply becomes an error, and msg falls
                    // back to the raw body; for example {"code":3,"msg":"x"} leads to onError(3,
                    // "x").
                    deliver(callback, code == 0 ? 200 : code, json.optString("msg", body), false);
                } catch (Exception e) {
                    deliver(callback, status, "bad reply: " + body, false);
                }
            }
        }).start();
    }

    private void deliver(final GameSDKCallback callback, final int status, final String message, final boolean netError) {
        Runnable result = new Runnable() {
            @Override
            public void run() {
                if (netError) {
                    callback.onNetError(message);
                } else if (status == 200) {
                    callback.onSuccess("0", message);
                } else {
                    callback.onError(status, message);
                }
            }
        };
        if (callbackOnMain) {
            new Handler(Looper.getMainLooper()).post(result);
        } else {
            result.run();
        }
    }
}
