/*
 * Builds one full-screen account-binding dialog from a layout resource and keeps it as a lazily
 * created shared instance reached through getInstance. The constructor wires three click targets.
 * The WeChat and phone rows forward to the registered AccountInfoListener on the UI thread, and
 * the close icon dismisses the dialog. updateUserInfo reads the current user from U8SDK, resets
 * both rows to unbound, then marks a row bound for each platform entry typed "wx" or "sp". It then
 * records a tracking event and shows the dialog on the UI thread.
 */
package com.u8.cusdk.ui;

import android.view.View;
import android.widget.TextView;

import com.u8.cusdk.dialog.CustomDialog;
import com.u8.cusdk.util.BuriedUtil;
import com.u8.cusdk.util.DensityUtil;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

import java.util.List;

/**
 * Description :账户绑定弹框
 */
public class AccountBindDialog {
    /**
     * Shared instance created on the first getInstance call; every later call returns this same
     * dialog and its views.
     */
    private static AccountBindDialog mAccountBindDialog;

    private CustomDialog customDialog;
    /**
     * Status labels filled by initUI; any of them is null if the layout lacks that id, which is
     * why both update methods check before writing.
     */
    private TextView tvWxExplainStats, tvWxStats, tvPhoneExplainStats, tvPhoneStats;
    /**
     * Read inside each posted click runnable, so a listener set after construction still receives
     * clicks; while it is null, row clicks only log.
     */
    private AccountBindDialog.AccountInfoListener mAccountInfoListener;//点击事件监听
    /**
     * Holds the user info read by the last updateUserInfo call; nothing in this class reads it
     * back.
     */
    private U8UserInfo u8UserInfo;

    public AccountBindDialog() {
        initCustomDialog();
    }

    /**
     * Sizes the dialog to the full screen height and width, and turns off cancelling by an outside
     * touch. initUI looks up the labels on the builder before build(), so the label fields are set
     * when the constructor returns.
     */
    private void initCustomDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(U8SDK.getInstance().getContext());
        //创建dialog
        builder.cancelTouchout(false)
                .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.u8_domestic_account_bind"))
                .heightPx(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                .widthPx(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.cus_dialog"))
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_bind_wx_rl_onclick"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("微信登录");
                        // The listener call is posted to the activity's UI thread through
                        // runOnUiThread instead of running inside the click callback.
                        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAccountInfoListener != null) {
                                    mAccountInfoListener.wxOnClick();
                                }
                            }
                        });

                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_bind_phone_rl_onclick"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("手机登录");
                        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAccountInfoListener != null) {
                                    mAccountInfoListener.phoneOnClick();
                                }
                            }
                        });

                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_bind_iv_close"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("关闭弹窗");
                        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismisses directly; the dialog stays built and can be shown
                                // again by show or updateUserInfo.
                                customDialog.dismiss();
                            }
                        });
                    }
                })

        ;

        initUI(builder);


        customDialog = builder.build();


    }

    private void initUI(CustomDialog.Builder builder) {
        tvPhoneExplainStats = builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_bind_phone_stats_explain_tv"));//手机绑定状态说明
        tvPhoneStats = builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_bind_phone_stats_tv"));//手机绑定状态

        tvWxExplainStats = builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_bind_wx_stats_explain_tv"));//微信绑定状态说明
        tvWxStats = builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_bind_wx_stats_tv"));//微信绑定状态


    }

    /**
     * Lazily creates the dialog on the first call; the constructor builds views against U8SDK's
     * context, so that context must already be set when this first runs.
     */
    public static AccountBindDialog getInstance() {
        if (mAccountBindDialog == null) {
            synchronized (AccountBindDialog.class) {
                mAccountBindDialog = new AccountBindDialog();
            }
        }
        return mAccountBindDialog;
    }

    /**
     * 设置点击事件监听
     *
     * @param accountInfoListener
     */
    public void setAccountInfoListener(AccountBindDialog.AccountInfoListener accountInfoListener) {
        mAccountInfoListener = accountInfoListener;
    }

    /**
     * Shows only when the dialog exists and is not already visible, so repeated calls do not show
     * it twice.
     */
    public void show() {
        if (customDialog != null) {
            if (!customDialog.isShowing()) {
                customDialog.show();
            }

        }

    }


    /**
     * 更新账户绑定弹窗的信息
     */
    public void updateUserInfo() {
        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        u8UserInfo = userInfo;
        // Both rows are reset to unbound first, so a platform missing from the current list never
        // keeps an old bound label; the loop then marks each type it finds. Example: a list with
        // one "sp" entry leaves the WeChat row unbound and sets the phone row to bound.
        updateWxStatus(false);
        updatePhoneStatus(false);

        List<U8UserInfo.PlatformInfo> platformInfoList = userInfo.getPlatformLists();
        for (U8UserInfo.PlatformInfo item : platformInfoList) {//已绑定的平台类型为"wx"和"sp"
            if ("wx".equals(item.getPlatform_type())) {
                updateWxStatus(true);
            }
            if ("sp".equals(item.getPlatform_type())) {
                updatePhoneStatus(true);
            }
        }

        BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_BIND, "展示绑定弹窗");
        // The label updates above run on the calling thread; only show is posted to the UI thread.
        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });


    }

    /**
     * 更新微信绑定状态
     *
     * @param isStatus true 已绑定 false 未绑定
     */
    public void updateWxStatus(boolean isStatus) {
        // true sets the explanation to "已绑定" and the action to "切换账号"; false sets "暂无绑定" and
        // "去绑定".
        if (tvWxExplainStats != null) {
            tvWxExplainStats.setText(isStatus ? "已绑定" : "暂无绑定");
        }

        if (tvWxStats != null) {
            tvWxStats.setText(isStatus ? "切换账号" : "去绑定");
        }

    }

    /**
     * 更新手机绑定状态
     *
     * @param isStatus true 已绑定 false 未绑定
     */
    public void updatePhoneStatus(boolean isStatus) {
        // Same text mapping as updateWxStatus, applied to the phone row's two labels.
        if (tvPhoneExplainStats != null) {
            tvPhoneExplainStats.setText(isStatus ? "已绑定" : "暂无绑定");
        }

        if (tvPhoneStats != null) {
            tvPhoneStats.setText(isStatus ? "切换账号" : "去绑定");
        }

    }


    /**
     * The dismiss is posted to the UI thread and is skipped when the dialog was never built.
     */
    public void dismiss() {
        if (customDialog != null) {
            U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    customDialog.dismiss();
                }
            });

        }

    }

    /**
     * Callbacks for the two row clicks; the dialog invokes each of them on the UI thread.
     */
    public interface AccountInfoListener {
        void wxOnClick();

        void phoneOnClick();

    }
}
