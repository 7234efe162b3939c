// Stand-in for JVerify/JCore one-tap phone sign-in (an outside sign-in service that can't be had here): called members only.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
