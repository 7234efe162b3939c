/*
 * Game-side controllers created with the activity, here only a battery controller. The lifecycle
 * methods register the battery receiver on resume and unregister it on pause and destroy, so
 * updates arrive only while the activity is in the foreground. BatteryCtrl caches the latest level
 * and charging state from battery broadcasts, and SendToJS pushes that cached state to the game as
 * JSON through NativeUtil.CallToJS.
 */
package com.obvelix.ytsc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.obvelix.ytsc.nativee.EnumNativeID;
import com.obvelix.ytsc.nativee.NativeUtil;

import org.json.JSONObject;

/**
 * 游戏侧的控制器集合，随 Activity 创建，生命周期由 PXMainActivity 转发
 */
public class PXGameMain {

    public final BatteryCtrl ctrlBattery;

    public PXGameMain(Activity activity) {
        this.ctrlBattery = new BatteryCtrl(activity);
    }

    public void onRestart() {
    }

    public void onResume() {
        ctrlBattery.register();
    }

    public void onPause() {
        ctrlBattery.unregister();
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Unregisters again in case onDestroy comes without a prior onPause; the registered flag
        // makes a second call harmless.
        ctrlBattery.unregister();
    }

    public void onNewIntent(Intent intent) {
        Log.d("LayaBox", "PXGameMain-onNewIntent:" + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("LayaBox", "PXGameMain-onActivityResult:" + requestCode + " " + resultCode);
    }

    /**
     * 电量：前台时监听电量变化，SendToJS 把当前电量和充电状态发给游戏（msgid 4）
     */
    public static class BatteryCtrl extends BroadcastReceiver {

        private final Context context;
        /**
         * Guards register and unregister so repeated calls neither register twice nor unregister a
         * receiver that is not registered, which would throw.
         */
        private boolean registered;
        /**
         * -1 until the first broadcast arrives, or whenever the reported level is unusable.
         */
        private int level = -1;
        private boolean charging;

        BatteryCtrl(Context context) {
            this.context = context;
        }

        void register() {
            if (!registered) {
                registered = true;
                // ACTION_BATTERY_CHANGED is sticky, so registering returns the last broadcast;
                // passing it to onReceive fills the fields at once instead of waiting for the next
                // change.
                Intent sticky = context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                if (sticky != null) {
                    onReceive(context, sticky);
                }
            }
        }

        void unregister() {
            if (registered) {
                registered = false;
                context.unregisterReceiver(this);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // Percent from raw level over scale, rounded down by integer division: level 45 of
            // scale 50 gives 90, while a missing level or a non-positive scale gives -1.
            level = raw < 0 || scale <= 0 ? -1 : raw * 100 / scale;
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Full counts as charging, so a device at 100% on the charger still reports true.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }

        /**
         * Sends the cached values as they stand: stale if called while unregistered, and -1 and
         * false if no broadcast has arrived yet.
         */
        public void SendToJS() {
            try {
                JSONObject data = new JSONObject();
                data.put("msgid", EnumNativeID.REC_BATERRY);
                data.put("level", level);
                data.put("charging", charging);
                NativeUtil.CallToJS(data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
