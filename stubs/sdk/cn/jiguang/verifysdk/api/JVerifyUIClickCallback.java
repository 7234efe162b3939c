// Stand-in for JVerify/JCore one-tap phone sign-in (an outside sign-in service that can't be had here): called members only.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
