/*
 * Non-cancelable full-screen dialog that shows the bind layout. showDialog resolves the dialog
 * style by name and goes through doShow and initDoShow to showLoginCustom. That method posts to
 * the main thread, sizes the window, triggers the SDK real-name auth, sets a transparent
 * background, inflates fragment_bind, attaches a click listener to the phone-login text and
 * finally shows the dialog.
 */
package com.u8.cusdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class U8LoginDialog extends Dialog {

    private Activity context;


    /**
     * Both back-press cancel and outside-touch cancel are disabled, so the dialog only closes if
     * code dismisses it.
     */
    public U8LoginDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
        LogUtil.d("init U8LoginDialog");
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    @Override
    public void create() {
        super.create();
        // Runs after super.create so the window already exists, and stretches it to fill the
        // screen in both directions.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public static void showDialog(Activity context) {
        LogUtil.d("show customLogin dialog ");
        U8LoginDialog dialog = new U8LoginDialog(context,
                ResourceHelper.getIdentifier(context, "R.style.u8_cus_dialog"));
        dialog.doShow();
    }


    private void doShow() {
        LogUtil.d("init doShow");
        initDoShow();
    }

    public void initDoShow() {
        WindowManager.LayoutParams attrs = this.getWindow().getAttributes();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        getWindow().setAttributes(attrs);
        showLoginCustom();
    }

    public void showLoginCustom() {
        // The window and view work is posted to the main thread because Android views must be
        // touched there, and callers may be on any thread.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Window window = U8LoginDialog.this.getWindow();
                // Without a window the method returns early and the dialog is never shown.
                if (window == null) {
                    LogUtil.d("init showLoginCustom window is null");
                    return;
                }
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                U8SDK.getInstance().showRealNameAuth();
                // Color.TRANSPARENT has alpha 0, so the drawable's color is 0, a fully transparent
                // background.
                window.setBackgroundDrawable(new ColorDrawable(Color.alpha(Color.TRANSPARENT)));
                window.setContentView(ResourceHelper.getIdentifier(context, "R.layout.fragment_bind"));
                // The lookup by name only works after setContentView above has inflated
                // fragment_bind into this window.
                TextView tv_login_phone = ResourceHelper.getViewByWindow(window, "R.id.tv_login_phone");
                tv_login_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // show is called last, after the layout and listener are in place.
                U8LoginDialog.this.show();
            }
        });
    }

}
