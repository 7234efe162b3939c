/*
 * Full-screen, non-cancelable splash showing the app name on a solid background. showSplash builds
 * and shows the view, and mSplashHandler closes the dialog when it receives message what == 1.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obvelix.ytsc.R;

/**
 * 启动时的全屏闪屏；mSplashHandler 收到 what == 1 时关闭（游戏发 msgid 13）
 */
public class SplashDialog extends Dialog {

    /**
     * Bound to the main looper, so messages sent from any thread dismiss on the UI thread.
     */
    public Handler mSplashHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The isShowing guard makes repeated or late close messages do nothing.
            if (msg.what == 1 && isShowing()) {
                dismiss();
            }
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        // Back-press and outside touches cannot close it, so only the handler message does.
        setCancelable(false);
    }

    public void showSplash() {
        TextView view = new TextView(getContext());
        view.setText(R.string.app_name);
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        show();
    }
}
