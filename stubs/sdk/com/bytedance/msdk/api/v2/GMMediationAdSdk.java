// Stand-in for the GroMore ad mediation SDK (an outside ad service that can't be had here): called
// members only. initialize (what the app's GMAdManagerHolder calls) makes the configuration
// ready on the main thread and tells every registered callback; later ones are told at once.
package com.bytedance.msdk.api.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {

    private static boolean configLoaded;
    private static boolean initialized;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    /** Runs the action on the main thread, after the caller returns, as the SDK's callbacks come. */
    public static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public static synchronized void initialize(String appId, String appName, boolean debug) {
        if (initialized) {
            return;
        }
        initialized = true;
        System.out.println("[gromore] init appId=" + appId + " appName=" + appName + " debug=" + debug);
        post(new Runnable() {
            @Override
            public void run() {
                List<GMSettingConfigCallback> ready;
                synchronized (GMMediationAdSdk.class) {
                    configLoaded = true;
                    ready = new ArrayList<>(callbacks);
                    callbacks.clear();
                }
                for (GMSettingConfigCallback callback : ready) {
                    callback.configLoad();
                }
            }
        });
    }

    public static synchronized boolean configLoadSuccess() {
        return configLoaded;
    }

    public static synchronized void registerConfigCallback(final GMSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        if (configLoaded) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.configLoad();
                }
            });
        } else if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static synchronized void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
