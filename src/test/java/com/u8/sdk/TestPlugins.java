package com.u8.sdk;

import android.app.Activity;

/**
 * Plug-ins for the tests, configured through the U8_PLUGINS setting.
 */
public class TestPlugins {

    /** An account plug-in with an (Activity) constructor; it reports init success as it is built. */
    public static class User implements IDomestic {
        public static int built;
        public static int visitLogins;
        public final Activity activity;

        public User(Activity activity) {
            built++;
            this.activity = activity;
            U8SDK.getInstance().onResult(1, "init");
        }

        @Override public void visitLogin() { visitLogins++; }
        @Override public void realNameApiSubmit(String name, String id) { }
        @Override public void switchAccount(String extData) { }
        @Override public void loginCustom(String loginType) { }
        @Override public void unbindAccount(String loginType) { }
        @Override public void showFloatOrHide(boolean hide) { }
        @Override public void showFloatOrInfoUI(boolean show) { }
        @Override public boolean isPlatformBind(String loginType) { return "wx".equals(loginType); }
        @Override public void showBindCustom() { }
        @Override public void bindChannelCustom(int loginChannel) { }
        @Override public void updateUserInfo(String params) { }
        @Override public void showAccountInfo() { }
        @Override public void cleanAccountRealNameForTest() { }
        @Override public void cleanAccountAllDataForTest() { }
        @Override public boolean isSupportMethod(String methodName) { return "isPlatformBind".equals(methodName); }
    }

    /** A pay plug-in with a no-arg constructor; it reports the pay data back as a paid order. */
    public static class Pay implements ICustomPay {
        public static int built;

        public Pay() {
            built++;
        }

        @Override public void customPay(String payParams) { U8SDK.getInstance().onResult(70, payParams); }
        @Override public boolean isSupportMethod(String methodName) { return true; }
    }

    public static final String LIST = User.class.getName() + ", " + Pay.class.getName();
}
