/*
 * Starts the GroMore mediation SDK once per process, with the app id, app name and debug flag read
 * from GromoreAdSDK.
 */
package com.u8.sdk.ad.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * GroMore 聚合 SDK 的初始化（只做一次）
 */
public class GMAdManagerHolder {

    private static boolean initialized;

    public static synchronized void init(Activity activity) {
        if (initialized) {
            return;
        }
        // Set before initialize is called, so a throwing initialize is never retried.
        initialized = true;
        GromoreAdSDK sdk = GromoreAdSDK.getInstance();
        GMMediationAdSdk.initialize(sdk.getAppID(), sdk.getAppName(), sdk.isDebugMode());
    }
}
