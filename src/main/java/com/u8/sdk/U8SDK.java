/*
 * Process-wide hub that reads settings from an assets properties file, builds the plugin objects
 * those settings name, and relays results, real-name events and activity lifecycle calls to
 * registered listeners. init must run first with the launch activity: it stores the activity,
 * reads the settings once, then builds the plugins and hands them that activity. Listener lists
 * are copy-on-write, so registering during a dispatch loop is allowed. A login result is parsed
 * into a UToken and kept before listeners hear of it.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.u8.sdk.base.IU8SDKListener;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.inf.IRealNameAuthListener;
import com.u8.sdk.platform.IU8ProductQueryListener;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.verify.UToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK核心：参数、插件、监听和生命周期的中转
 */
public class U8SDK {

    /** 参数文件，位于 assets */
    public static final String CONFIG_FILE = "sdk_config.properties";
    /** 参数文件中的插件类名列表，逗号分隔 */
    public static final String KEY_PLUGINS = "U8_PLUGINS";

    /**
     * Built eagerly at class load, so getInstance never returns null and needs no lock.
     */
    private static final U8SDK instance = new U8SDK();

    private Activity context;
    private Application application;
    private Handler mainThreadHandler;
    /**
     * Replaced by loadParams, so getters have an object to read even before init.
     */
    private SDKParams sdkParams = new SDKParams();
    /**
     * Guards initParams; it is set before reading, so the file is read at most once, even if that
     * read fails.
     */
    private boolean paramsLoaded;
    /**
     * Keyed by class name; insertion order follows the settings list, which decides which plugin
     * getPlugin returns first.
     */
    private final Map<String, Object> plugins = new LinkedHashMap<>();

    /**
     * Copy-on-write lists: dispatch loops walk a snapshot, and each setter below rejects null and
     * duplicates.
     */
    private final List<IU8SDKListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IActivityCallback> activityCallbacks = new CopyOnWriteArrayList<>();
    private final List<IRealNameAuthListener> realNameAuthListeners = new CopyOnWriteArrayList<>();
    /**
     * Single-slot listeners: each setter replaces the previous one, and null clears it.
     */
    private IU8SDKBuriedListener buriedListener;
    private IU8SDKAdjustListener adjustListener;
    private IU8ProductQueryListener productQueryListener;

    /**
     * Replaced on each onLoginResult; null until the first login.
     */
    private UToken uToken;
    private U8UserInfo u8UserInfo;

    private U8SDK() {
    }

    public static U8SDK getInstance() {
        return instance;
    }

    /**
     * 初始化：保存上下文，读取参数，创建配置的插件（每个类只创建一次）
     */
    public void init(Activity activity) {
        // The activity must be stored before loadPlugins, because plugins with an Activity
        // constructor receive it from context.
        setContext(activity);
        this.application = activity.getApplication();
        // If the game already called initParams, this call returns the cached params without
        // rereading.
        initParams(activity);
        loadPlugins();
    }

    /**
     * 读取参数文件（只读取一次）；游戏在 SDK 初始化之前需要参数时调用
     */
    public synchronized SDKParams initParams(Context ctx) {
        // A failed read is not retried; sdkParams then wraps an empty map.
        if (!paramsLoaded) {
            paramsLoaded = true;
            loadParams(ctx);
        }
        return sdkParams;
    }

    private void loadParams(Context ctx) {
        Map<String, String> map = new HashMap<>();
        try (InputStream in = ctx.getAssets().open(CONFIG_FILE)) {
            Properties properties = new Properties();
            // Read as UTF-8 so non-ASCII values load intact; each value is trimmed, so
            // "U8_APPID=123 " yields "123".
            properties.load(new InputStreamReader(in, "UTF-8"));
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key).trim());
            }
        } catch (Exception e) {
            // The failure is only logged, and init goes on with an empty settings map.
            LogUtil.e("load " + CONFIG_FILE + " failed", e);
        }
        this.sdkParams = new SDKParams(map);
    }

    private void loadPlugins() {
        String names = sdkParams.getString(KEY_PLUGINS);
        if (TextUtils.isEmpty(names)) {
            return;
        }
        // For "a.B, a.C,,a.B" each of a.B and a.C is built once: spaces are trimmed, the empty
        // entry is skipped and the repeat hits containsKey.
        for (String name : names.split(",")) {
            name = name.trim();
            if (name.length() == 0 || plugins.containsKey(name)) {
                continue;
            }
            try {
                Class<?> cls = Class.forName(name);
                Object plugin;
                try {
                    // A public constructor taking an Activity is preferred; the public no-argument
                    // one is used only when that one does not exist.
                    Constructor<?> ctor = cls.getConstructor(Activity.class);
                    plugin = ctor.newInstance(context);
                } catch (NoSuchMethodException e) {
                    plugin = cls.getConstructor().newInstance();
                }
                plugins.put(name, plugin);
                LogUtil.d("plugin loaded: " + name);
            } catch (Throwable e) {
                LogUtil.e("plugin load failed: " + name, e);
            }
        }
    }

    /**
     * 第一个实现了该接口的已加载插件，没有时为 null
     */
    public <T> T getPlugin(Class<T> type) {
        // The first match follows the plugin map's insertion order; the result is null when
        // nothing matches.
        List<T> list = getPlugins(type);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 所有实现了该接口的已加载插件
     */
    public <T> List<T> getPlugins(Class<T> type) {
        // A new list is built on each call, so callers may keep or change it; a plugin
        // implementing several interfaces shows up in each matching list.
        List<T> list = new ArrayList<>();
        for (Object plugin : plugins.values()) {
            if (type.isInstance(plugin)) {
                list.add(type.cast(plugin));
            }
        }
        return list;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity activity) {
        this.context = activity;
    }

    public Application getApplication() {
        return application;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public int getAppID() {
        return sdkParams.getInt("U8_APPID");
    }

    public int getCurrChannel() {
        return sdkParams.getInt("U8_Channel");
    }

    public String getAppKey() {
        return sdkParams.getString("U8_APPKEY");
    }

    public String getU8ServerURL() {
        return sdkParams.getString("U8_SERVER_URL");
    }

    public String getAreaCode() {
        String areaCode = sdkParams.getString("U8_AREA_CODE");
        // An absent key gives an empty string rather than null.
        return areaCode == null ? "" : areaCode;
    }

    public String getGameId() {
        return sdkParams.getString("GAME_ID");
    }

    public void runOnMainThread(Runnable runnable) {
        // Already on the main thread: the runnable runs at once, synchronously, instead of being
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        // Lazy creation under the lock keeps two worker threads from each building a Handler.
        synchronized (this) {
            if (mainThreadHandler == null) {
                mainThreadHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainThreadHandler.post(runnable);
    }

    public void setSDKListener(IU8SDKListener listener) {
        // A listener registered twice is still called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setActivityCallback(IActivityCallback callback) {
        if (callback != null && !activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    public void setIRealNameAuthListeners(IRealNameAuthListener listener) {
        if (listener != null && !realNameAuthListeners.contains(listener)) {
            realNameAuthListeners.add(listener);
        }
    }

    public void setIu8SDKBuriedListener(IU8SDKBuriedListener listener) {
        this.buriedListener = listener;
    }

    public void setU8SDKAdjustListener(IU8SDKAdjustListener listener) {
        this.adjustListener = listener;
    }

    public IU8SDKAdjustListener getU8SDKAdjustListener() {
        return adjustListener;
    }

    public void setProductQueryCallBacks(IU8ProductQueryListener listener) {
        this.productQueryListener = listener;
    }

    public void onResult(int code, String msg) {
        LogUtil.d("onResult code:" + code + " msg:" + msg);
        for (IU8SDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public void onLoginResult(String result) {
        LogUtil.d("onLoginResult:" + result);
        // Stored before notifying, so listeners can read getUToken inside their callbacks.
        this.uToken = new UToken(result);
        for (IU8SDKListener listener : listeners) {
            listener.onLoginResult(result);
        }
        // 登录结果即校验过的登录：实名插件据此查询实名并启动防沉迷规则
        for (IU8SDKListener listener : listeners) {
            listener.onAuthResult(uToken);
        }
    }

    public void onProductQueryResult(List<ProductQueryResult> result) {
        for (IU8SDKListener listener : listeners) {
            listener.onProductQueryResult(result);
        }
        // Called after all SDK listeners; nothing happens here when none was set.
        if (productQueryListener != null) {
            productQueryListener.onProductQueryResult(result);
        }
    }

    public UToken getUToken() {
        return uToken;
    }

    public U8UserInfo getU8UserInfo() {
        return u8UserInfo;
    }

    public void setU8UserInfo(U8UserInfo userInfo) {
        this.u8UserInfo = userInfo;
    }

    /**
     * 节点日志：打印并交给游戏设置的监听
     */
    public void codeBuried(String nodeCode, String msg) {
        LogUtil.d("codeBuried " + nodeCode + ": " + msg);
        // Without a buried listener, the code is only logged.
        if (buriedListener != null) {
            buriedListener.onNodeLog(nodeCode, msg);
        }
    }

    public void realNameAuthCallback(String result) {
        for (IRealNameAuthListener listener : realNameAuthListeners) {
            listener.realNameAuthCallback(result);
        }
    }

    public void realNameSubmitCallback(String result) {
        for (IRealNameAuthListener listener : realNameAuthListeners) {
            listener.realNameSubmitCallback(result);
        }
    }

    public void realNameBtnCloseCallback() {
        for (IRealNameAuthListener listener : realNameAuthListeners) {
            listener.realNameBtnCloseCallback();
        }
    }

    public void showRealNameAuth() {
        for (IRealNameAuthListener listener : realNameAuthListeners) {
            listener.showRealNameAuth();
        }
    }

    /**
     * 有任一监听选择由游戏展示实名界面时为 true
     */
    public boolean showGameRealNameDialog() {
        boolean show = false;
        for (IRealNameAuthListener listener : realNameAuthListeners) {
            // Non-short-circuit OR: every listener is asked even after one says true; with no
            // listeners, the answer is false.
            show |= listener.showGameRealNameDialog();
        }
        return show;
    }

    /**
     * 参数为包装类型：RNUtils 通过反射以 Integer 查找本方法
     */
    public void printRealNameLog(Integer code, String tag, String msg) {
        // For code 3, tag "auth" and msg "ok", the reported text is "[3][auth] ok"; a null code
        // prints as "null".
        codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_REAL_NAME, "[" + code + "][" + tag + "] " + msg);
    }

    public void onCreate() {
        // Callbacks hear of lifecycle events only through these relays, in registration order, so
        // the host activity has to call each one.
        for (IActivityCallback callback : activityCallbacks) {
            callback.onCreate();
        }
    }

    public void onStart() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onResume() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onRestart() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onDestroy() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onNewIntent(Intent newIntent) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onNewIntent(newIntent);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
