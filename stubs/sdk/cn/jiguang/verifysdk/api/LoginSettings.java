// Stand-in for JVerify/JCore one-tap phone sign-in (an outside sign-in service that can't be had here): called members only.
package cn.jiguang.verifysdk.api;

public class LoginSettings {
    public void setAutoFinish(boolean autoFinish) {
    }

    public void setTimeout(int timeoutMs) {
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
    }
}
