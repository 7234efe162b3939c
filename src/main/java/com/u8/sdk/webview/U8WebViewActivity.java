/*
 * Routes a URL either to the system's ACTION_VIEW handler or to this activity, whose intent is
 * built by the inherited buildIntent.
 */
package com.u8.sdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.u8.sdk.permission.U8ProtocolActivity;

/**
 * 应用内打开网页：http(s) 地址在应用内打开，其它地址交给系统，强制内调时一律在应用内打开
 */
public class U8WebViewActivity extends U8ProtocolActivity {

    public static void openUrl(Activity activity, String url, String title) {
        openUrl(activity, url, title, false);
    }

    public static void openUrl(Activity activity, String url, String title, boolean isForceIntent) {
        if (!isForceIntent && url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        activity.startActivity(buildIntent(activity, U8WebViewActivity.class, url, title));
    }
}
