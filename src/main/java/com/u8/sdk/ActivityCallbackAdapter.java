/*
 * Every IActivityCallback method here has an empty body, so a plugin can extend this class and
 * override only the lifecycle events it needs instead of implementing all eleven.
 */
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 生命周期回调的空实现，按需重写
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Takes the same arguments as Activity.onRequestPermissionsResult.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
