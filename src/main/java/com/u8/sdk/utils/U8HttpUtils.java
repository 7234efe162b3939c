/*
 * Sends blocking HTTP POST requests and returns the response body, or null on any failure.
 * httpPost URL-encodes a map as a form body, and httpPostSubmitRealName sends a JSONObject's text;
 * both delegate to post, which opens the connection, writes the body, picks the stream by status,
 * and reads it with readText. Because each call blocks up to the timeouts, it must run off the
 * main thread.
 */
package com.u8.sdk.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 同步 HTTP 请求，在调用者的后台线程执行；失败时返回 null
 */
public class U8HttpUtils {

    /**
     * Applied separately to connecting and reading, so one call can wait up to about 30 seconds.
     */
    private static final int TIMEOUT = 15000;

    /**
     * 以表单提交，返回响应正文
     */
    public static String httpPost(String url, Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            // Pairs follow the map's own iteration order. Keys and values are UTF-8
            // percent-encoded, and a null value is sent as an empty value.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append("&");
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            LogUtil.e("httpPost encode failed", e);
            return null;
        }
        return post(url, "application/x-www-form-urlencoded;charset=utf-8", body.toString());
    }

    /**
     * 以 JSON 正文提交实名信息，返回响应正文
     */
    public static String httpPostSubmitRealName(String url, JSONObject params) {
        return post(url, "application/json;charset=utf-8", params.toString());
    }

    private static String post(String url, String contentType, String body) {
        HttpURLConnection conn = null;
        try {
            LogUtil.d("http post " + url);
            // Setting timeouts, method and headers must happen before getOutputStream, because
            // that call starts the request.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode completes the exchange only after the body has been written and its
            // stream closed above.
            int code = conn.getResponseCode();
            // For status 400 and above the body comes from the error stream, which may be null, so
            // null is returned in that case.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return null;
            }
            String result = readText(in);
            LogUtil.d("http result " + code + " : " + result);
            // An error body is read and logged, but callers still get null, exactly as for a
            // network failure.
            return code >= 400 ? null : result;
        } catch (Exception e) {
            LogUtil.e("http post failed: " + url, e);
            return null;
        } finally {
            if (conn != null) {
                // The connection is released on success, on failure and on early return alike.
                conn.disconnect();
            }
        }
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static String readText(InputStream in) throws IOException {
        // try-with-resources closes the caller's stream as well, even when reading throws.
        try (InputStream input = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks into memory, so the full response is held at once before
            // decoding.
            byte[] bytes = new byte[4096];
            int n;
            while ((n = input.read(bytes)) != -1) {
                buffer.write(bytes, 0, n);
            }
            return buffer.toString("UTF-8");
        }
    }
}
