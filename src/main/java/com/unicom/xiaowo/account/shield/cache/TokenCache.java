/*
 * Holds SDK session values such as the token, phone number, trace id and timeout in static fields
 * shared across the process. It also persists one JSON token payload through CacheStorage,
 * together with the time it was saved. saveToken writes the payload and the current time, and
 * clearCache blanks both. getValidCache reads them back and discards the entry once its lifetime,
 * minus a one-minute margin, has passed. The three persistence methods synchronize on the class,
 * so a read never pairs the payload from one save with the time from another.
 */
package com.unicom.xiaowo.account.shield.cache;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class TokenCache {
    private static boolean debug = false;
    private static boolean loaded = false;
    private static String token = "";
    private static String phoneNumber = "";
    private static String sessionId = "";
    private static String appId = "";
    private static String deviceId = "";

    private static String traceId = "";
    private static int timeout = 5000;
    private static int errorCode = -1;
    private static String extra = "";

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        TokenCache.token = token;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        TokenCache.debug = debug;
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    public static void setPhoneNumber(String phoneNumber) {
        TokenCache.phoneNumber = phoneNumber;
    }

    public static void setDeviceId(String deviceId) {
        TokenCache.deviceId = deviceId;
    }

    public static synchronized void clearCache(Context context) {
        CacheStorage.saveData(context, "");
        // An empty payload with time 0 makes getValidCache return null at its emptiness check,
        // without parsing anything.
        CacheStorage.saveTime(context, 0L);
    }

    public static synchronized void saveToken(Context context, String token) {
        CacheStorage.saveData(context, token);
        CacheStorage.saveTime(context, System.currentTimeMillis());
    }

    // Returns the cached JSON, or null if nothing is stored or it expires within the next minute
    public static synchronized JSONObject getValidCache(Context c) {
        long oldTime = CacheStorage.getTime(c);
        String value = CacheStorage.getData(c);
        JSONObject result = null;
        if (!TextUtils.isEmpty(value)) {

            try {
                result = new JSONObject(value);
                long expire = result.optLong("expires");
                long currentTime = System.currentTimeMillis();
                long offset = currentTime - oldTime;
                // expires is in seconds and offset is in milliseconds, so with expires 3600 the
                // entry is kept until 3,540,000 ms after saving. A missing expires reads as 0,
                // which gives a threshold of -60,000, so the entry is cleared at once.
                if (offset >= ((expire - 60) * 1000)) {
                    clearCache(c);
                    result = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void setSessionId(String sessionId) {
        TokenCache.sessionId = sessionId;
    }

    public static void setAppId(String appId) {
        TokenCache.appId = appId;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static void setTraceId(String traceId) {
        TokenCache.traceId = traceId;
    }

    public static int getTimeout() {
        return timeout;
    }

    public static void setTimeout(int timeout) {
        TokenCache.timeout = timeout;
    }

    public static void setErrorCode(int errorCode) {
        TokenCache.errorCode = errorCode;
    }

    public static void setExtra(String extra) {
        TokenCache.extra = extra;
    }

}
