/*
 * Builds a full-screen prompt dialog once, kept as a lazily created shared instance, with a
 * message label and three buttons. The confirm button dismisses and then calls the registered
 * OnToBindListener's onConfirm; the cancel and close buttons only dismiss. showHintDialog sets the
 * message when one is given and shows the dialog if it is not already visible. The listener must
 * be set before confirm is pressed, because the click calls it without a null check.
 */
package com.u8.cusdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.u8.cusdk.dialog.CustomDialog;
import com.u8.cusdk.util.DensityUtil;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

/**
 * Description :提示弹框
 */
public class HintDialogUtil {
    /**
     * Read when the confirm button is clicked; set through setOnToBindListener.
     */
    private OnToBindListener onToBindListener;
    private TextView tvContent;
    private CustomDialog hintDialog;
    private static HintDialogUtil mHintDialogUtil;

    public static HintDialogUtil getInstance() {
        if (mHintDialogUtil == null) {
            synchronized (HintDialogUtil.class) {
                mHintDialogUtil = new HintDialogUtil();
            }
        }
        return mHintDialogUtil;
    }

    /**
     * Unlike the account dialogs, build() runs first here, and the message label is looked up on
     * the builder afterwards by initUI.
     */
    public HintDialogUtil() {
        CustomDialog.Builder builder = new CustomDialog.Builder(U8SDK.getInstance().getContext());
        //创建dialog
         hintDialog = builder.cancelTouchout(false)
                .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.dialog_prompt"))
                .heightPx(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                .widthPx(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.cus_dialog"))
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_cus_btn_ok"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses first, then notifies, so onConfirm runs after the dialog has
                        // been asked to close.
                        hintDialog.dismiss();
                        onToBindListener.onConfirm();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_cus_btn_no"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only dismisses; the listener is not notified.
                        hintDialog.dismiss();

                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.iv_hint_dialog_close"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hintDialog.dismiss();
                    }
                })
                .build();
        initUI(builder);
    }

    public void setOnToBindListener(OnToBindListener onToBindListener) {
        this.onToBindListener = onToBindListener;
    }

    private void initUI(CustomDialog.Builder builder) {
        // The message label id is resolved by name at run time; tvContent stays null if the layout
        // lacks it, and showHintDialog then shows the dialog without setting text.
        int tv_hint_id = ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.tv_hint_content");
        tvContent = builder.findViewDialogById(tv_hint_id);
    }

    /**
     * A null or empty message keeps the previous text. Any exception is logged and not passed on.
     * The method returns this dialog so calls can be chained.
     */
    public HintDialogUtil showHintDialog(String hingMsg) {
        try {
            // show still runs when the message is kept, so an empty message reopens the dialog
            // with its previous text.
            if (tvContent != null && !TextUtils.isEmpty(hingMsg)) {
                tvContent.setText(hingMsg);
            }
            show();
        } catch (Exception ex) {
            LogUtil.d(ex.getMessage());
        }

        return this;
    }


    /**
     * Shows only when the dialog is not already visible, so repeated calls do not show it twice.
     */
    public void show() {
        LogUtil.d("绑定弹窗状态:" + hintDialog.isShowing());
        if (hintDialog != null && !hintDialog.isShowing()) {
            hintDialog.show();
        }
    }

    /**
     * onConfirm is called by the confirm button after the dialog has been dismissed.
     */
    public interface OnToBindListener {
        void onConfirm();

        void onCancel();
    }
}
