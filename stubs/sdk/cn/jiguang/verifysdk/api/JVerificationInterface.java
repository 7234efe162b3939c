// Stand-in for JVerify/JCore one-tap phone sign-in (an outside sign-in service that can't be had here): init
// succeeds (8000); one-tap sign-in answers "not available" (6001) unless a test sets
// loginAuthCode and loginAuthToken, so the app's own SMS dialog runs.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    /** Set by a test only: the code and token loginAuth answers with. */
    public static int loginAuthCode = 6001;
    public static String loginAuthToken = "";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, int timeoutMs, RequestCallback<String> callback) {
        callback.onResult(8000, "init success");
    }

    public static void getToken(Context context, int timeoutMs, VerifyListener listener) {
        listener.onResult(2001, "not available", "");
    }

    public static void preLogin(Context context, int timeoutMs, PreLoginListener listener) {
        listener.onResult(7001, "not available");
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        System.out.println("[jverify] loginAuth -> " + loginAuthCode);
        listener.onResult(loginAuthCode, loginAuthCode == 6000 ? loginAuthToken : "not available", "");
    }

    public static void clearPreLoginCache() {
    }
}
