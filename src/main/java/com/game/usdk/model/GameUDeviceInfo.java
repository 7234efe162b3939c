/*
 * Builds a one-line device summary once, at construction, by joining model, OS version, network
 * type and resolution with '|'.
 */
package com.game.usdk.model;

import android.content.Context;
import android.os.Build;

import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.CommonUtils;

/**
 * 设备摘要：机型、系统、网络、分辨率
 */
public class GameUDeviceInfo {

    private final String deviceInfo;

    public GameUDeviceInfo(Context context) {
        // Example: model X on Android 12 over wifi at 1080*2400 gives "X|android
        // 12|wifi|1080*2400".
        deviceInfo = Build.MODEL + "|android " + CommonUtils.getOSVersion() + "|" + NetworkUtil.getNetworkName(context)
                + "|" + CommonUtils.getScreenResolution(context);
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }
}
