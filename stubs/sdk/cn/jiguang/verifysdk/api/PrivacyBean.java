// Stand-in for JVerify/JCore one-tap phone sign-in (an outside sign-in service that can't be had here): called members only.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    public PrivacyBean(String name, String url, String separator) {
    }
}
