/*
 * Shows a titled web page: showProtocol packs the address and title into intent extras, onCreate
 * reads them into a title view and a WebView, and back navigation walks the page history before
 * closing. buildIntent is protected and takes the target class, so a subclass can reuse the same
 * extras.
 */
package com.u8.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.u8.sdk.R;

/**
 * 协议页面：标题栏加 WebView
 */
public class U8ProtocolActivity extends Activity {

    protected static final String EXTRA_URL = "url";
    protected static final String EXTRA_TITLE = "title";

    public static void showProtocol(Context context, String url, String title) {
        context.startActivity(buildIntent(context, U8ProtocolActivity.class, url, title));
    }

    protected static Intent buildIntent(Context context, Class<?> cls, String url, String title) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as an Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u8_protocol_webview);
        ((TextView) findViewById(R.id.u8_p_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.u8_p_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button follows the same history-first rule.
                onBackPressed();
            }
        });
        webView = findViewById(R.id.u8_p_webprotocol);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
