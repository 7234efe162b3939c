// Stand-in for JVerify/JCore one-tap phone sign-in (an outside sign-in service that can't be had here): called members only.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static void setImLBSEnable(Context context, boolean enable) {
    }
}
