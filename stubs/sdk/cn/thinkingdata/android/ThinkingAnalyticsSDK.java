// Stand-in for the ThinkingData analytics SDK (an outside service that can't be had here): it
// keeps a device id for the install, times events, and prints each tracked event with its
// properties instead of sending it.
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike the ThinkingData SDK, one instance serves every appId, serverUrl is ignored, and track
 * only prints, adding a duration when an earlier timeEvent used the same name.
 */
public class ThinkingAnalyticsSDK {

    private static ThinkingAnalyticsSDK instance;

    private final Context context;
    private final String deviceId;
    private final Map<String, Long> timers = new HashMap<>();
    private String accountId;

    private ThinkingAnalyticsSDK(Context context, String appId) {
        this.context = context.getApplicationContext();
        SharedPreferences prefs = this.context.getSharedPreferences("td_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        this.deviceId = id;
        System.out.println("[thinkingdata] init appId=" + appId + " deviceId=" + deviceId);
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(context, appId);
        }
        return instance;
    }

    public synchronized void timeEvent(String eventName) {
        timers.put(eventName, System.currentTimeMillis());
    }

    public synchronized void track(String eventName, JSONObject properties) {
        Long start = timers.remove(eventName);
        String duration = start == null ? "" : " #duration=" + (System.currentTimeMillis() - start) / 1000.0;
        System.out.println("[thinkingdata] track " + eventName + " " + properties + duration + " account=" + accountId);
    }

    public void login(String accountId) {
        this.accountId = accountId;
        System.out.println("[thinkingdata] login " + accountId);
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Only four preset keys are filled here, far fewer than the ThinkingData SDK reports.
     */
    public TDPresetProperties getPresetProperties() {
        JSONObject json = new JSONObject();
        try {
            json.put("#device_id", deviceId);
            json.put("#os", "Android");
            json.put("#os_version", Build.VERSION.RELEASE);
            json.put("#bundle_id", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new TDPresetProperties(json);
    }
}
