package demo;

import android.app.Activity;

/**
 * JS 调 Java 的静态入口所用的 Activity
 */
public class JSBridge {

    public static Activity mMainActivity;
}
