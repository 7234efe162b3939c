// Stand-in for the Reyun tracking SDK (an outside tracking service that no registry serves): it
// keeps a device id for the install and records and prints each registration, login, payment,
// duration and custom event with its parameters instead of sending them. Called members only.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracking {

    /** Every event recorded since start, oldest first, as "name {parameters}". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    private static String deviceId;
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
        SharedPreferences prefs = application.getSharedPreferences("reyun_stand_in", Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", deviceId).apply();
        }
        record("init", "appKey=" + parameters.appKey + " channelId=" + parameters.channelId + " debug=" + debugMode);
    }

    private static void record(String name, Object parameters) {
        String event = name + " " + parameters;
        events.add(event);
        System.out.println("[reyun] " + event);
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getMeid() {
        return "";
    }

    public static String getImei2() {
        return "";
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("register", "{accountId=" + accountId + "}");
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("login", "{accountId=" + accountId + "}");
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        record("payment", "{transactionId=" + transactionId + ", paymentType=" + paymentType
                + ", currencyType=" + currencyType + ", currencyAmount=" + currencyAmount + "}");
    }

    public static void setAppDuration(long millis) {
        record("duration", "{millis=" + millis + "}");
    }

    public static void setEvent(String eventName, Map<String, Object> parameters) {
        record(eventName, new TreeMap<>(parameters));
    }

    public static void exitSdk() {
        record("exit", "{}");
    }
}
