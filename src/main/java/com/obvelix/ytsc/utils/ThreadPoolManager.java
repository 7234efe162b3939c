/*
 * Runs HTTP GET requests for JSON on a shared pool of three background threads and delivers each
 * outcome on the main thread. Constructing a PoolManager starts its request at once. get fetches
 * the body, and the runnable parses it and posts either onSuccess or onFail through a main-looper
 * Handler, so listeners may touch the UI directly.
 */
package com.obvelix.ytsc.utils;

import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.utils.U8HttpUtils;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池上的 JSON 请求
 */
public class ThreadPoolManager {

    /**
     * Shared by every PoolManager; with three threads, a fourth request waits in the queue until
     * one of the others finishes.
     */
    private static final ExecutorService pool = Executors.newFixedThreadPool(3);
    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;

    /**
     * 一次 JSON 请求的结果，在主线程回调
     */
    public interface CallbackListener {

        void onSuccess(JSONObject response);

        void onFail(String errorMsg);
    }

    /**
     * 构造时即在线程池中 GET 该地址，把正文解析为 JSON 对象后在主线程回调；
     * 任何失败（地址为空或错误、网络异常、非 2xx、不是 JSON）都回调 onFail
     */
    public static class PoolManager {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public PoolManager(final CallbackListener listener, final String url) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A body that is not a JSON object makes JSONObject throw, so it reaches
                        // onFail the same way a network error does.
                        final JSONObject response = new JSONObject(get(url));
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response);
                            }
                        });
                    } catch (final Exception e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // String.valueOf turns a null exception message into the text
                                // "null", so onFail never receives null; a 404 answer arrives as
                                // "http 404".
                                listener.onFail(String.valueOf(e.getMessage()));
                            }
                        });
                    }
                }
            });
        }

        private static String get(String url) throws Exception {
            if (url == null || url.trim().isEmpty()) {
                throw new IllegalArgumentException("empty url");
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IllegalStateException("http " + code);
                }
                // Reached only for status 200 to 299; the finally block disconnects whether
                // reading succeeds or throws.
                return U8HttpUtils.readText(conn.getInputStream());
            } finally {
                conn.disconnect();
            }
        }
    }
}
