/*
 * One method per Activity lifecycle or result event, taking the same arguments the Activity
 * receives; ActivityCallbackAdapter supplies empty defaults.
 */
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity生命周期回调，由U8SDK转发给插件
 */
public interface IActivityCallback {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onNewIntent(Intent newIntent);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
