/*
 * Shows toasts on the host Activity from any thread, by posting to the main thread through U8SDK.
 */
package com.u8.cusdk.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.u8.sdk.U8SDK;

public class ToastUtil {


    public static void show(final String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(final String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void show(final String msg, final int duration) {
        // A null or empty message shows nothing, and nothing is posted.
        if (!TextUtils.isEmpty(msg)) {
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Activity context = U8SDK.getInstance().getContext();
                    // Checked when the Runnable runs, because the Activity may have finished
                    // between posting and running.
                    if (context == null || context.isFinishing() || context.isDestroyed()) {
                        return;
                    }
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }
}
