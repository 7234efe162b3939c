/*
 * Gets the device OAID through the MdidSdkHelper library as one shared listener. Load the native
 * library with initApplication first. Each getOaid call then loads the certificate asset until it
 * is accepted, and starts the SDK with this object as its listener. Every result goes through
 * onSupport, which logs the ids with the time since the call, stores the OAID and passes it to the
 * latest updater. For failure codes, getOaid calls onSupport itself with a fresh supplier, so the
 * updater is still notified.
 */
package com.u8.cusdk.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.u8.sdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OaidHelper implements IIdentifierListener {
    private static final String TAG = "OaidHelper, ";

    /**
     * A holder class, so the instance is created when getInstance first runs; the JVM's class
     * initialization makes that single creation thread-safe.
     */
    private static final class InstanceHolder {
        final static OaidHelper instance = new OaidHelper();
    }

    public static OaidHelper getInstance() {
        return InstanceHolder.instance;
    }

    private boolean isInitApplication;
    private boolean isCertInit = false;

    // 推荐在Application.attachBaseContext中进行加载so调用
    public void initApplication() {
        // Allows one load attempt per process, even when the load fails.
        if (isInitApplication) {
            return;
        }
        isInitApplication = true;
        LogUtil.d(TAG + "init application");

        try {
            // Catches Throwable because a missing native library raises an Error, not an
            // Exception; the log line below prints either way.
            System.loadLibrary("msaoaidsec");
        } catch (Throwable ex) {
            LogUtil.e(TAG + "init application, load library failed.exception", ex);
        }
        LogUtil.d(TAG + "init application, load library");
    }

    public void getOaid(Context ctx) {
        getOaid(ctx, null);
    }

    /**
     * tmpTime marks when the latest getOaid call started, and onSupport logs the elapsed time from
     * it. mOaid holds the last OAID delivered.
     */
    private long tmpTime;
    private String mOaid;
    private IOaidUpdater mIOaidUpdater;

    public void getOaid(Context ctx, IOaidUpdater updater) {
        tmpTime = System.currentTimeMillis();
        // Each call replaces the updater, so an async result that is still pending goes to the
        // most recent caller's updater. Passing null means results are only stored.
        mIOaidUpdater = updater;
        // Certificate setup is retried on every call until InitCert returns true. A missing asset
        // produces an empty string, which is passed on as it is.
        if (!isCertInit) {
            try {
                String certContent = loadPemFromAssetFile(ctx, "app.oaid.cert.pem");
                isCertInit = MdidSdkHelper.InitCert(ctx, certContent);
            } catch (Error er) {
                LogUtil.e(TAG + "getOaid, init cert failed.exception", er);
            }
        }
        // If InitSdk throws, ret stays 0 and falls to the unknown-code branch, and no onSupport
        // call follows.
        int ret = 0;
        try {
            // 注意观察下这个返回值，注意处理联调常见的errcode的情况
            // 1008611：不支持的设备厂商
            // 1008612：不支持的设备型号
            // 1008613：加载配置文件出错
            // 1008614：获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程,此时也费心去判断supplier是否为null，再使用相关信息
            // 1008615：反射调用出错
            ret = MdidSdkHelper.InitSdk(ctx, true, this);
        } catch (Error er) {
            LogUtil.e(TAG + "getOaid, init sdk failed.exception", er);
        }

        // For codes that report failure, a new IdSupplierImpl is handed to onSupport, so the
        // updater still gets a callback with whatever that supplier reports.
        IdSupplier _supplier = new IdSupplierImpl();
        if (ret == 1008616) {
            LogUtil.w(TAG+"cert not init or check not pass");
            onSupport(_supplier);
        } else if (ret == 1008612) {
            LogUtil.w(TAG+"device not supported");
            onSupport(_supplier);
        } else if (ret == 1008613) {
            LogUtil.w(TAG+"failed to load config file");
            onSupport(_supplier);
        } else if (ret == 1008611) {
            LogUtil.w(TAG+"manufacturer not supported");
            onSupport(_supplier);
        } else if (ret == 1008614) {
            LogUtil.i(TAG+"result delay (async)");
            // !!! 此时依然还没有获取到
        } else if (ret == 1008615) {
            LogUtil.w(TAG+"sdk call error");
            onSupport(_supplier);
        } else if (ret == 1008610) {
            LogUtil.i(TAG+"result ok (sync)");
            // !!! 此时已经获取到了
        } else {
            LogUtil.w(TAG + "getDeviceIds: unknown code: " + ret);
        }
    }

    @Override
    public void onSupport(IdSupplier _supplier) {
        // A null supplier gives the updater an empty OAID and leaves mOaid as it was.
        if (_supplier == null) {
            Log.w(TAG, "onSupport: supplier is null");
            if (mIOaidUpdater != null) {
                mIOaidUpdater.onOaidValid("");
            }
            return;
        }

        boolean isSupported = _supplier.isSupported();
        boolean isLimited = _supplier.isLimited();

        String OAID = _supplier.getOAID();
        String VAID = _supplier.getVAID();
        String AAID = _supplier.getAAID();

        String idsText = ""
                + "support: " + (isSupported ? "true" : "false") + "\n"
                + "limit: " + (isLimited ? "true" : "false") + "\n"
                + "OAID: " + OAID + "\n"
                + "VAID: " + VAID + "\n"
                + "AAID: " + AAID + "\n";

        LogUtil.d(TAG + "onSupport: ids: \n" + idsText + "time: " + (System.currentTimeMillis() - tmpTime));
        mOaid = OAID;

        if (mIOaidUpdater != null) {
            mIOaidUpdater.onOaidValid(OAID);
        }
    }

    /**
     * Returns null until onSupport has run with a non-null supplier.
     */
    public String getOaid() {
        return mOaid;
    }

    public static interface IOaidUpdater {
        public void onOaidValid(String oaid);
    }

    /**
     * Reads the asset line by line and adds '\n' after every line, the last included. An
     * IOException gives an empty string instead of a failure.
     */
    public String loadPemFromAssetFile(Context ctx, String assetName) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(ctx.getAssets().open(assetName)))) {
            StringBuilder builder = new StringBuilder();
            for (String line = null; (line = in.readLine()) != null; ) {
                builder.append(line).append('\n');
            }
            return builder.toString();
        } catch (IOException ex) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            return "";
        }
    }


}
