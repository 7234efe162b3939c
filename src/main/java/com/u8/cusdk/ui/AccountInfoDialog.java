/*
 * Builds a full-screen account-information dialog, kept as a lazily created shared instance,
 * showing the account id, real-name status and WeChat and phone binding rows. Bind and switch
 * clicks pass the platform code "wx" or "sp" to the registered AccountInfoListener on the UI
 * thread. Contact-service and user-agreement clicks call the listener directly on the click
 * thread, and the copy icon puts the displayed account id on the clipboard. updateUserInfo
 * refreshes every label from U8SDK's current user and DomesticSDK's real-name flag, records a
 * tracking event and then shows the dialog. Ten quick taps on the title or on the real-name label
 * ask DomesticSDK to clear all account data or the real-name data.
 */
package com.u8.cusdk.ui;

import android.view.View;
import android.widget.TextView;

import com.u8.cusdk.DomesticSDK;
import com.u8.cusdk.dialog.CustomDialog;
import com.u8.cusdk.util.DensityUtil;
import com.u8.cusdk.util.ToastUtil;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

import java.util.List;

/**
 * Description :账户信息弹框
 */
public class AccountInfoDialog {

    /**
     * Shared instance created on the first getInstance call and reused afterwards.
     */
    private static AccountInfoDialog mAccountInfoDialog;

    private CustomDialog customDialog;
    /**
     * Labels looked up by initUI; each is null when the layout lacks its id, so every writer
     * checks before setting text.
     */
    private TextView tvAccountName, tvWxExplainStats, tvWxBindStats, tvPhoneBindStats, tvPhoneExplainStats, tvInfoRealName;
    /**
     * Read at click time, so clicks before setAccountInfoListener are logged and otherwise
     * ignored.
     */
    private AccountInfoDialog.AccountInfoListener mAccountInfoListener;//点击事件监听
    private U8UserInfo u8UserInfo;
    /**
     * Tap counter for the title gesture; reset to 0 whenever more than 1500 ms pass between taps.
     */
    private int mClickCountAccountAllData;//记录点击次数
    /**
     * Time of the previous title tap in milliseconds; it starts at 0, so the first tap always
     * resets the counter before counting itself as 1.
     */
    private long mTempTimeAllData; //记录上次点击时间
    /**
     * Tap counter for the real-name label, kept apart from the title counter.
     */
    private int mClickCountRealName;//记录点击次数
    /**
     * Time of the previous real-name label tap, starting at 0 like mTempTimeAllData.
     */
    private long mTempTimeRealName; //记录上次点击时间

    public AccountInfoDialog() {
        initCustomDialog();
    }

    private void initCustomDialog() {
        LogUtil.d("initCustomDialog--当前线程为：" + Thread.currentThread().getName());
        // Sizes the dialog to the full screen and turns off cancelling by an outside touch; initUI
        // reads the labels from the builder before build().
        CustomDialog.Builder builder = new CustomDialog.Builder(U8SDK.getInstance().getContext());
        //创建dialog
        builder.cancelTouchout(false)
                .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.u8_domestic_account_info"))
                .heightPx(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                .widthPx(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.cus_dialog"))
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_bind_wx_onclick"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("微信登录");
                        LogUtil.d("微信登录--当前线程为：" + Thread.currentThread().getName());
                        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAccountInfoListener != null) {
                                    // Asks the listener to bind WeChat with the code "wx", the
                                    // same platform type updateUserInfo matches.
                                    mAccountInfoListener.onBindClick("wx");
                                }
                            }
                        });

                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_bind_phone_onclick"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("手机登录");
                        LogUtil.d("手机登录--当前线程为：" + Thread.currentThread().getName());
                        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAccountInfoListener != null) {
                                    // Asks the listener to bind the phone with the code "sp".
                                    mAccountInfoListener.onBindClick("sp");
                                }
                            }
                        });

                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_iv_close"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("关闭弹窗");
                        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d("dismiss--当前线程为：" + Thread.currentThread().getName());
                                customDialog.dismiss();
                            }
                        });
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_iv_copy"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("复制账号");
                        // Copies the label text, trimmed of surrounding whitespace, so the
                        // clipboard gets whatever updateUserInfo last wrote rather than a value
                        // read from the user info.
                        DensityUtil.copyContentToClipboard(U8SDK.getInstance().getContext(), tvAccountName.getText().toString().trim());
                        ToastUtil.show("已复制到剪切板");
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_contact_service_rl_onclick"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("联系客服");

                        // Unlike the bind and switch clicks, this calls the listener on the thread
                        // that delivers the click, without going through runOnUiThread.
                        if (mAccountInfoListener != null) {
                            mAccountInfoListener.contactServiceOnClick();
                        }

                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_user_agreement_rl_onclick"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("用户协议");
                        if (mAccountInfoListener != null) {
                            mAccountInfoListener.userAgreementOnClick();
                        }

                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_wx_switch_onclick"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("微信切换账号--当前线程为：" + Thread.currentThread().getName());
                        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAccountInfoListener != null) {
                                    // Switch clicks use the same "wx" and "sp" codes as bind
                                    // clicks but go to onSwitchClick.
                                    mAccountInfoListener.onSwitchClick("wx");
                                }
                            }
                        });

                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_phone_switch_onclick"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("手机切换账号--当前线程为：" + Thread.currentThread().getName());
                        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAccountInfoListener != null) {
                                    mAccountInfoListener.onSwitchClick("sp");
                                }
                            }
                        });

                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_account_tv_title"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each title tap feeds the ten-tap counter in handleCleanAccountAllData.
                        handleCleanAccountAllData();
                    }
                })
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_real_name_tv"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The real-name label is both the status display set by updateInfoRealName
                        // and the target of a separate ten-tap gesture.
                        handleCleanAccountRealName();
                    }
                })
        ;

        initUI(builder);


        customDialog = builder.build();


    }

    private void initUI(CustomDialog.Builder builder) {
        tvInfoRealName = builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_real_name_tv"));//是否实名状态
        tvAccountName = builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_tv_content"));//账户id
        tvPhoneExplainStats = builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_phone_stats_explain_tv"));//手机绑定状态说明
        tvPhoneBindStats = builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_phone_bind_tv"));//手机绑定状态

        tvWxExplainStats = builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_wx_stats_explain_tv"));//微信绑定状态说明
        tvWxBindStats = builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.account_info_wx_bind_tv"));//微信绑定状态



    }

    /**
     * Lazily creates the dialog on the first call; the constructor builds views against U8SDK's
     * context, so that context must already be set.
     */
    public static AccountInfoDialog getInstance() {
        if (mAccountInfoDialog == null) {
            synchronized (AccountInfoDialog.class) {
                mAccountInfoDialog = new AccountInfoDialog();
            }
        }
        return mAccountInfoDialog;
    }

    /**
     * 设置点击事件监听
     *
     * @param accountInfoListener
     */
    public void setAccountInfoListener(AccountInfoDialog.AccountInfoListener accountInfoListener) {
        mAccountInfoListener = accountInfoListener;
    }

    /**
     * Shows only when the dialog exists and is not already visible.
     */
    public void show() {
        if (customDialog != null) {
            if (!customDialog.isShowing()) {
                customDialog.show();
            }

        }

    }

    /**
     * 更新账户名
     *
     * @param accountName
     */
    public void setAccountName(String accountName) {
        // Skipped silently when the layout had no account id label.
        if (tvAccountName != null) {
            tvAccountName.setText(accountName);
        }

    }

    /**
     * 更新账户信息弹窗的信息
     */
    public void updateUserInfo() {
        // With no user info, the method returns before touching any label. The earlier contents
        // stay, and the dialog is neither tracked nor shown.
        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        if (userInfo == null){
            return;
        }
        u8UserInfo = userInfo;
        List<U8UserInfo.PlatformInfo> platformInfoList = userInfo.getPlatformLists();
        // Both rows are reset to unbound before the loop, so only types present in the current
        // list end up bound. Example: entries "wx" and "sp" set both rows bound, and an empty list
        // leaves both unbound.
        updateWxStatus(false);
        updatePhoneStatus(false);
        for (U8UserInfo.PlatformInfo item : platformInfoList) {//已绑定的平台类型为"wx"和"sp"
            if ("wx".equals(item.getPlatform_type())) {
                updateWxStatus(true);
            }
            if ("sp".equals(item.getPlatform_type())) {
                updatePhoneStatus(true);
            }
        }

        // Concatenating with an empty string turns the account id into text, whatever its numeric
        // type.
        setAccountName(userInfo.getAccountId() + "");//设置用户id
        updateInfoRealName();
        LogUtil.d("updateUserInfo--当前线程为：" + Thread.currentThread().getName());
        // This tracking call goes through U8SDK.codeBuried with an empty message, whereas
        // AccountBindDialog uses BuriedUtil.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_BIND, "");
        // Every label update above runs on the calling thread; only show is posted to the UI
        // thread.
        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });


    }

    private void updateInfoRealName() {
        //实名状态更新
        LogUtil.d("---------------------updateInfoRealName");
        // The flag is read fresh from DomesticSDK on each refresh rather than taken from the
        // stored user info; it picks both the text and the background drawable.
        boolean isReal = DomesticSDK.getInstance().isRealName();
        if (tvInfoRealName != null) {
            tvInfoRealName.setText(isReal ? "已通过实名" : "未通过实名");
            tvInfoRealName.setBackground(ResourceHelper.getDrawable(U8SDK.getInstance().getContext(), isReal ? "R.drawable.u8_domestic_real_name_bg" : "R.drawable.u8_domestic_no_real_name_bg"));
        }
    }

    /**
     * 更新微信绑定状态
     *
     * @param isStatus true 已绑定 false 未绑定
     */
    public void updateWxStatus(boolean isStatus) {
        // true shows "已绑定" with the action "解绑"; false shows "暂无绑定" with "绑定". The bind click
        // still sends onBindClick whichever text is shown.
        if (tvWxExplainStats != null) {
            tvWxExplainStats.setText(isStatus ? "已绑定" : "暂无绑定");
        }
        if (tvWxBindStats != null) {
            tvWxBindStats.setText(isStatus ? "解绑" : "绑定");
        }

    }

    /**
     * 更新手机绑定状态
     *
     * @param isStatus true 已绑定 false 未绑定
     */
    public void updatePhoneStatus(boolean isStatus) {
        // Same mapping as updateWxStatus, applied to the phone row.
        if (tvPhoneExplainStats != null) {
            tvPhoneExplainStats.setText(isStatus ? "已绑定" : "暂无绑定");
        }

        if (tvPhoneBindStats != null) {
            tvPhoneBindStats.setText(isStatus ? "解绑" : "绑定");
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
     * platformType is "wx" or "sp", as passed by the click handlers above.
     */
    public interface AccountInfoListener {
        void onBindClick(String platformType);

        void onSwitchClick(String platformType);

        void contactServiceOnClick();

        void userAgreementOnClick();
    }

    /**
     * 连续点击10次,清空账户全部信息
     */
    private void handleCleanAccountAllData() {
        // 两次连续点击的时间差大于1500毫秒视为超时，累计连续点击次数赋值为0
        if (System.currentTimeMillis() - mTempTimeAllData > 1500) {
            // A gap above 1500 ms drops the earlier taps, and the increment below then counts this
            // tap as 1. Example: two taps 1600 ms apart leave the count at 1.
            mClickCountAccountAllData = 0;
        }
        // 记录此次点击时间
        mTempTimeAllData = System.currentTimeMillis();
        // 累计连续点击次数+1
        mClickCountAccountAllData++;
        // Fires only when the count is exactly 10. Taps 1000 ms apart reach 10 on the tenth and
        // clear once; an eleventh quick tap makes 11 and does nothing, and only a pause over 1500
        // ms restarts the count.
        if (mClickCountAccountAllData == 10) {
            DomesticSDK.getInstance().cleanAccountAllDataForTest();//清空账户所有信息
        }

    }


    /**
     * 连续点击10次,清空账户实名信息
     */
    private void handleCleanAccountRealName() {
        // 两次连续点击的时间差大于1500毫秒视为超时，累计连续点击次数赋值为0
        if (System.currentTimeMillis() - mTempTimeRealName > 1500) {
            // Same timeout rule as the title gesture, using this label's own counter and time, so
            // taps on the two targets never add together.
            mClickCountRealName = 0;
        }
        // 记录此次点击时间
        mTempTimeRealName = System.currentTimeMillis();
        // 累计连续点击次数+1
        mClickCountRealName++;
        // Exactly ten quick taps trigger the clear once; further quick taps push the count past 10
        // without firing again.
        if (mClickCountRealName == 10) {
            DomesticSDK.getInstance().cleanAccountRealNameForTest();//清空账户实名信息
        }

    }
}
