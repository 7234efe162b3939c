/*
 * Dialog built only through Builder, because the constructor is private. view() inflates the
 * layout at once, so later builder calls can find and wire controls inside it. build() then
 * creates the dialog with the chosen theme, sets that view as its content and sizes the window.
 */
package com.u8.cusdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * 国内账号体系的弹窗：由 Builder 加载布局、绑定点击事件后创建
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;
        private View view;
        private boolean cancelTouchout;
        private int height;
        private int width;
        /**
         * Theme resource id; if it is left at 0, Dialog falls back to the default dialog theme.
         */
        private int style;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancelTouchout(boolean cancel) {
            this.cancelTouchout = cancel;
            return this;
        }

        /**
         * 立即加载布局，之后即可查找其中的控件
         */
        public Builder view(int layoutResId) {
            // Must come before addViewOnclick, addViewOnCheckedChangeListener, findViewDialogById,
            // setAmount and build, because they all use view. With a null root, the layout params
            // declared on the XML root are not applied.
            this.view = LayoutInflater.from(context).inflate(layoutResId, null);
            return this;
        }

        /** 窗口高度（像素） */
        public Builder heightPx(int heightPx) {
            this.height = heightPx;
            return this;
        }

        /** 窗口宽度（像素） */
        public Builder widthPx(int widthPx) {
            this.width = widthPx;
            return this;
        }

        public Builder style(int styleResId) {
            this.style = styleResId;
            return this;
        }

        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            // If the id is not in the layout, findViewById returns null and this line throws.
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public Builder addViewOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
            ((CompoundButton) view.findViewById(viewId)).setOnCheckedChangeListener(listener);
            return this;
        }

        public <T extends View> T findViewDialogById(int viewId) {
            return view.findViewById(viewId);
        }

        public Builder setAmount(int textViewId, String text) {
            ((TextView) view.findViewById(textViewId)).setText(text);
            return this;
        }

        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context, style);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(cancelTouchout);
            Window window = dialog.getWindow();
            // getWindow can return null, and then the size is left unset.
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // A value of 0 or below means match the parent: widthPx(600) with no height call
                // gives a window 600 pixels wide and full height.
                lp.width = width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = height > 0 ? height : WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
            return dialog;
        }
    }
}
