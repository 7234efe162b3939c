/*
 * Acts as a test channel. Each entry point shows a non-cancellable dialog whose buttons stand for
 * success or failure, and each button first dismisses the dialog. Login and pay report through
 * listeners. Real-name results go to U8SDK's real-name callbacks. Bind, unbind and switch results
 * go to U8SDK.onResult with fixed codes. Share results appear only as toasts. New users draw on
 * one increasing id counter. Bind and unbind change the user that U8SDK currently holds, while
 * switch builds and stores a new user.
 */
package com.u8.sdk.test.manage;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.u8.cusdk.util.ToastUtil;
import com.u8.sdk.R;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8PayInfo;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.test.SelfTestSDK;
import com.u8.sdk.test.listeners.ISDKLoginListener;
import com.u8.sdk.test.listeners.ISDKPayListener;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 自测渠道：每个接口弹出一个对话框，由测试者点选成功或失败，结果按真实渠道的方式回调
 */
public class SdkManager {

    /** 实名弹窗的提交按钮使用的测试身份 */
    private static final String TEST_NAME = "测试用户";
    private static final String TEST_ID_CARD = "11010519491231002X";

    private static final SdkManager instance = new SdkManager();
    /**
     * Starts from epoch seconds when the class loads. Each new user takes the next value, so a
     * seed of 1000 gives accounts 1001, then 1002.
     */
    private long nextAccountId = System.currentTimeMillis() / 1000;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return instance;
    }

    /** 在当前 Activity 上显示一个测试对话框 */
    public Dialog showTestDialog(int layoutId) {
        // The SDK context has to be an Activity, and the call must run on the UI thread, or the
        // dialog window cannot be shown.
        Dialog dialog = new Dialog(U8SDK.getInstance().getContext(), R.style.test_dialog);
        dialog.setContentView(layoutId);
        // Back and outside taps cannot close the dialog, so it only goes away through a button
        // wired to dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    private static void onClick(final Dialog dialog, int viewId, final Runnable action) {
        dialog.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the action runs, so an action that opens another
                // dialog does not leave this one on screen.
                dialog.dismiss();
                action.run();
            }
        });
    }

    /**
     * Builds a user that is not real-name verified. The account id and user id share one new
     * counter value; a value of 1001 also gives the nickname 测试1001.
     */
    private U8UserInfo newUser() {
        U8UserInfo user = new U8UserInfo();
        // The pre-increment moves the counter before use, so the next line reads the same new
        // value.
        user.setAccountId(++nextAccountId);
        user.setUserId(nextAccountId);
        user.setNickname("测试" + nextAccountId);
        user.setCurrent_time(System.currentTimeMillis());
        user.setIs_realname(0);
        return user;
    }

    /**
     * The new user goes only to the listener; unlike switched, this method does not store it in
     * U8SDK.
     */
    public void login(final ISDKLoginListener listener) {
        Dialog dialog = showTestDialog(R.layout.test_login_dialog);
        onClick(dialog, R.id.test_login_btn_suc, new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(newUser());
            }
        });
        onClick(dialog, R.id.test_login_btn_fail, new Runnable() {
            @Override
            public void run() {
                listener.onFailed("登录失败");
            }
        });
    }

    /**
     * 成功时交给监听的是订单的 U8PayInfo JSON：当前账号、新订单号，金额与商品取自支付参数
     */
    public void pay(final String payParams, final ISDKPayListener listener) {
        // The raw pay params are shown in the dialog so the tester can see them before choosing.
        Dialog dialog = showTestDialog(R.layout.test_pay_dialog);
        ((TextView) dialog.findViewById(R.id.test_pay_param_explain_tv)).setText(payParams);
        onClick(dialog, R.id.test_pay_btn_wx_suc, new Runnable() {
            @Override
            public void run() {
                paid(payParams, "wechat", listener);
            }
        });
        onClick(dialog, R.id.test_pay_btn_ali_suc, new Runnable() {
            @Override
            public void run() {
                paid(payParams, "alipay", listener);
            }
        });
        // Both failure buttons share one runnable, so the failure message does not say which
        // platform was picked.
        Runnable fail = new Runnable() {
            @Override
            public void run() {
                listener.onFailed("支付失败");
            }
        };
        onClick(dialog, R.id.test_pay_btn_wx_fail, fail);
        onClick(dialog, R.id.test_pay_btn_ali_fail, fail);
    }

    private void paid(String payParams, String platform, ISDKPayListener listener) {
        try {
            // Malformed JSON throws here and ends in onFailed with the parser's message.
            JSONObject params = new JSONObject(payParams);
            U8UserInfo user = U8SDK.getInstance().getU8UserInfo();
            JSONObject order = new JSONObject();
            // The logged-in SDK user comes first. With no user, account_id is taken from the
            // params, or 0 if that key is missing, because optLong returns 0.
            order.put("account_id", user == null ? params.optLong("account_id") : user.getAccountId());
            // The order id is "ST" followed by the current epoch milliseconds.
            order.put("order_id", "ST" + System.currentTimeMillis());
            // A missing amount becomes 0, and missing text fields become empty strings, instead of
            // failing.
            order.put("amount", params.optInt("amount"));
            order.put("body", params.optString("body"));
            order.put("product_id", params.optString("product_id"));
            order.put("platform", platform);
            order.put("status", 1);
            // The order is passed through U8PayInfo and back, so the listener receives U8PayInfo's
            // own JSON form.
            listener.onSuccess(new U8PayInfo(order.toString()).toJsonObject().toString());
        } catch (Exception e) {
            // Catches JSON errors and any exception from U8PayInfo, and keeps the exception text
            // in the message.
            listener.onFailed("支付参数错误:" + e.getMessage());
        }
    }

    /**
     * Has no listener; the outcome appears only as a toast. The WeChat and phone success buttons
     * give the same toast, and only WeChat has a failure button.
     */
    public void share() {
        Dialog dialog = showTestDialog(R.layout.test_share_dialog);
        Runnable ok = new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("分享成功");
            }
        };
        onClick(dialog, R.id.test_share_btn_wx_onclick, ok);
        onClick(dialog, R.id.test_share_btn_phone_suc, ok);
        onClick(dialog, R.id.test_share_btn_wx_fail, new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("分享失败");
            }
        });
    }

    public void showIdCard() {
        Dialog dialog = showTestDialog(R.layout.test_id_card_dialog);
        onClick(dialog, R.id.test_id_card_btn_suc, new Runnable() {
            @Override
            public void run() {
                // Success always reports state 1 with a fixed age of 18, whatever was entered.
                U8SDK.getInstance().realNameAuthCallback("{\"realNameState\":1,\"age\":18}");
            }
        });
        onClick(dialog, R.id.test_id_card_btn_fail, new Runnable() {
            @Override
            public void run() {
                U8SDK.getInstance().realNameAuthCallback("{\"errorMsg\":\"实名认证失败\"}");
            }
        });
        onClick(dialog, R.id.test_id_card_btn_close, new Runnable() {
            @Override
            public void run() {
                // Closing reports through its own callback and carries no result.
                U8SDK.getInstance().realNameBtnCloseCallback();
            }
        });
        onClick(dialog, R.id.test_id_card_btn_submit, new Runnable() {
            @Override
            public void run() {
                // The submit callback receives an already masked name and ID first. Only after
                // that is the unmasked test identity handed to SelfTestSDK.
                U8SDK.getInstance().realNameSubmitCallback("{\"realName\":\"测*\",\"userIDCard\":\"110***********002X\"}");
                SelfTestSDK.getInstance().realNameApiSubmit(TEST_NAME, TEST_ID_CARD);
            }
        });
    }

    /**
     * 绑定、解绑、切换账号的测试面板。code：0 全部，1 绑定微信，2 解绑微信，3 切换微信，
     * 4 绑定手机，5 解绑手机，6 切换手机
     */
    public void showBindCustom(String code) {
        // Shows bind, unbind and switch rows for WeChat ("wx") and phone ("sp"). The code picks
        // which rows are visible. Every button is wired whether or not its row is shown.
        Dialog dialog = showTestDialog(R.layout.test_bind_dialog);
        int[] rows = {R.id.ll_wx_bind, R.id.ll_wx_un_bind, R.id.ll_wx_switch,
                R.id.ll_phone_bind, R.id.ll_phone_un_bind, R.id.ll_phone_switch};
        for (int i = 0; i < rows.length; i++) {
            // "0" shows every row. "1" to "6" show only the row at index code-1, so "4" shows the
            // phone bind row. Any other code, null included, hides all rows.
            boolean show = "0".equals(code) || String.valueOf(i + 1).equals(code);
            dialog.findViewById(rows[i]).setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // Success codes are 72 for bind, 83 for unbind and 88 for switch. Failures send 79/80,
        // 84/85 and 89/90 with a message.
        onClick(dialog, R.id.test_bind_btn_wx_suc, bound("wx", true, 72));
        onClick(dialog, R.id.test_bind_btn_phone_suc, bound("sp", true, 72));
        onClick(dialog, R.id.test_un_bind_btn_wx_suc, bound("wx", false, 83));
        onClick(dialog, R.id.test_un_bind_btn_phone_suc, bound("sp", false, 83));
        onClick(dialog, R.id.test_switch_btn_wx_suc, switched("wx"));
        onClick(dialog, R.id.test_switch_btn_phone_suc, switched("sp"));
        onClick(dialog, R.id.test_bind_btn_wx_fail, failed(79, "微信绑定失败"));
        onClick(dialog, R.id.test_bind_btn_phone_fail, failed(80, "手机绑定失败"));
        onClick(dialog, R.id.test_un_bind_btn_wx_fail, failed(84, "微信解绑失败"));
        onClick(dialog, R.id.test_un_bind_btn_phone_fail, failed(85, "手机解绑失败"));
        onClick(dialog, R.id.test_switch_btn_wx_fail, failed(89, "微信切换账号失败"));
        onClick(dialog, R.id.test_switch_btn_phone_fail, failed(90, "手机切换账号失败"));
    }

    /** 当前账号绑定（或解绑）该平台，结果码为 code */
    private Runnable bound(final String platform, final boolean bind, final int code) {
        return new Runnable() {
            @Override
            public void run() {
                U8UserInfo user = U8SDK.getInstance().getU8UserInfo();
                if (user == null) {
                    // With no logged-in user, the code sent is one above the success code: 73 for
                    // bind, 84 for unbind.
                    U8SDK.getInstance().onResult(code + 1, "请先登录");
                    return;
                }
                // The iterator's remove avoids a concurrent-modification error. Every existing
                // entry for this platform is dropped, so a bind replaces the old entry and an
                // unbind clears all matches.
                for (Iterator<U8UserInfo.PlatformInfo> it = user.getPlatformLists().iterator(); it.hasNext(); ) {
                    if (platform.equals(it.next().getPlatform_type())) {
                        it.remove();
                    }
                }
                if (bind) {
                    U8UserInfo.PlatformInfo info = new U8UserInfo.PlatformInfo();
                    info.setPlatform_type(platform);
                    // The platform id is the platform tag plus the account id, for example wx1001.
                    info.setPlatform_id(platform + user.getAccountId());
                    user.getPlatformLists().add(info);
                }
                // 1 while any platform is still bound. Unbinding the last one sets 0.
                user.setLoginState(user.getPlatformLists().isEmpty() ? 0 : 1);
                U8SDK.getInstance().onResult(code, user.toJsonObject().toString());
            }
        };
    }

    /** 切换到一个绑定了该平台的新账号 */
    private Runnable switched(final String platform) {
        return new Runnable() {
            @Override
            public void run() {
                // A new account replaces the current one, while bound edits the existing user in
                // place.
                U8UserInfo user = newUser();
                U8UserInfo.PlatformInfo info = new U8UserInfo.PlatformInfo();
                info.setPlatform_type(platform);
                info.setPlatform_id(platform + user.getAccountId());
                user.getPlatformLists().add(info);
                user.setLoginState(1);
                user.setBackHomePage(true);
                // Stored before onResult, so the current user has already changed when the result
                // goes out.
                U8SDK.getInstance().setU8UserInfo(user);
                U8SDK.getInstance().onResult(88, user.toJsonObject().toString());
            }
        };
    }

    /**
     * Static, because it needs no instance state and only sends a code and a message.
     */
    private static Runnable failed(final int code, final String msg) {
        return new Runnable() {
            @Override
            public void run() {
                U8SDK.getInstance().onResult(code, msg);
            }
        };
    }
}
