/*
 * Provides a modal dialog that shows a fixed "加载中..." message, built by the nested Builder from
 * the dialog_loading layout and the CustomerDialog style. Builder only collects the context and
 * the cancel options; each create() call inflates a fresh layout, applies those options and
 * returns a new dialog.
 */
package com.obvelix.ytsc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvelix.ytsc.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends Activity {
        private Context context;
        private String message;
        private boolean isShowMessage = true;
        /**
         * With these defaults the dialog cannot be cancelled, and because no setter changes
         * isCancelable, the key listener in create() always swallows Back.
         */
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set whether touching outside dismisses the dialog, default is false
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }


        /**
         * Each call inflates a new view and builds a new dialog, so callers that want a single
         * dialog must keep the returned instance.
         */
        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_loading, null);
            TextView tipsView = layout.findViewById(R.id.tipsView);

            LoadingDialog loadingDialog = new LoadingDialog(context,
                    R.style.CustomerDialog);

                tipsView.setText("加载中...");

            loadingDialog.setContentView(layout);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            // setCanceledOnTouchOutside(true) also makes the dialog cancelable; the back key is
            // consumed so that it still does not dismiss it.
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the event, so Back never reaches the dialog's
                    // default cancel handling while isCancelable is false; other keys pass through
                    // unchanged.
                    return keyCode == KeyEvent.KEYCODE_BACK && !isCancelable;
                }
            });
            return loadingDialog;
        }
    }
}
