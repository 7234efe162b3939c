/*
 * Supplies two plug-in classes that the SDK builds by name from the U8_PLUGINS setting, with LIST
 * giving both names in the comma-separated form that setting takes. Each class counts its
 * constructions in a static field so tests can see how many times the SDK built it; User also
 * keeps a shared call log that tests compare as a string.
 */
package com.u8.sdk;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plug-ins for the tests, configured through the U8_PLUGINS setting.
 */
public class TestPlugins {

    /**
     * An account plug-in (both IDomestic and IUser) with an (Activity) constructor: it reports init
     * success as it is built and records each call as "method" or "method:args".
     */
    public static class User implements IDomestic, IUser {
        /**
         * Static, so it counts across all instances; U8SDKTest expects 1 after init runs twice.
         */
        public static int built;
        /**
         * Static and copy-on-write, so entries from any thread keep their order and toString gives
         * text such as "[visitLogin]".
         */
        public static final List<String> calls = new CopyOnWriteArrayList<>();
        public final Activity activity;

        public User(Activity activity) {
            built++;
            this.activity = activity;
            // Called while the object is still being constructed, so init success reaches the SDK
            // before the SDK has the plug-in instance back.
            U8SDK.getInstance().onResult(1, "init");
        }

        @Override public void visitLogin() { calls.add("visitLogin"); }
        @Override public void realNameApiSubmit(String name, String id) { calls.add("realNameApiSubmit:" + name + "," + id); }
        @Override public void switchAccount(String extData) { calls.add("switchAccount:" + extData); }
        @Override public void loginCustom(String loginType) { calls.add("loginCustom:" + loginType); }
        @Override public void unbindAccount(String loginType) { calls.add("unbindAccount:" + loginType); }
        @Override public void showFloatOrHide(boolean hide) { calls.add("showFloatOrHide:" + hide); }
        @Override public void showFloatOrInfoUI(boolean show) { calls.add("showFloatOrInfoUI:" + show); }
        /**
         * True only for "wx"; nothing is recorded.
         */
        @Override public boolean isPlatformBind(String loginType) { return "wx".equals(loginType); }
        @Override public void showBindCustom() { calls.add("showBindCustom"); }
        @Override public void bindChannelCustom(int loginChannel) { calls.add("bindChannelCustom:" + loginChannel); }
        @Override public void updateUserInfo(String params) { calls.add("updateUserInfo:" + params); }
        @Override public void showAccountInfo() { calls.add("showAccountInfo"); }
        @Override public void cleanAccountRealNameForTest() { calls.add("cleanAccountRealNameForTest"); }
        @Override public void cleanAccountAllDataForTest() { calls.add("cleanAccountAllDataForTest"); }
        @Override public void login() { calls.add("login"); }
        @Override public void login(String extData) { calls.add("login:" + extData); }
        @Override public void exit() { calls.add("exit"); }
        @Override public void switchLogin() { calls.add("switchLogin"); }
        /**
         * Answers false and records nothing, unlike the void methods above it.
         */
        @Override public boolean showAccountCenter() { return false; }
        @Override public void logout() { calls.add("logout"); }
        @Override public void queryAntiAddiction() { calls.add("queryAntiAddiction"); }
        @Override public void realNameRegister() { calls.add("realNameRegister"); }
        /**
         * These five do nothing and are not recorded, so they never show in calls.
         */
        @Override public void postGiftCode(String giftCode) { }
        @Override public void submitExtraData(UserExtraData data) { }
        @Override public void showCustomPay(String payParams) { }
        @Override public void showInfoCustom() { }
        @Override public void showLoginCustom() { }
        /** Everything but exit, so the game handles the exit itself. */
        @Override public boolean isSupportMethod(String methodName) { return !"exit".equals(methodName); }
    }

    /** A pay plug-in with a no-arg constructor; it reports the pay data back as a paid order. */
    public static class Pay implements ICustomPay {
        public static int built;

        public Pay() {
            built++;
        }

        /**
         * Sends the pay params unchanged as the message of an SDK result with code 70.
         */
        @Override public void customPay(String payParams) { U8SDK.getInstance().onResult(70, payParams); }
        @Override public boolean isSupportMethod(String methodName) { return true; }
    }

    /**
     * Joined with a comma and a space; U8SDKTest appends a further name with no space after its
     * comma.
     */
    public static final String LIST = User.class.getName() + ", " + Pay.class.getName();
}
