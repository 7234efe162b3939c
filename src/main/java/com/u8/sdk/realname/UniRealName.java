/*
 * Submits a name and ID number for verification under the logged-in SDK account. A successful
 * result is handled on the main thread: it shows a tip, reports a JSON object of state and age to
 * the auth listener, starts the URNRule rules and applies minor restrictions using the user's
 * current time. The constructor initialises URNPlatform before any submission can happen.
 */
package com.u8.sdk.realname;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.u8.sdk.IPlugin;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.realname.core.URNPlatform;
import com.u8.sdk.realname.data.RealNameInfo;
import com.u8.sdk.realname.protocol.RealNameVerify;
import com.u8.sdk.realname.protocol.base.IRealNameResultListener;
import com.u8.sdk.realname.rule.URNRule;
import com.u8.sdk.realname.utils.RNUtils;
import com.u8.sdk.realname.utils.RealNameAuthListenerUtils;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.cusdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 *
 */
public class UniRealName implements IPlugin {

    public UniRealName() {
        URNPlatform.getInstance().init();
    }

    /**
     * 提交实名信息至服务器进行验证, 需先登录SDK
     *
     * @param realName 实名姓名
     * @param idCard   实名身份证号
     */
    public void submitRealName(String realName, String idCard) {
        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        // An account ID of 0 is treated the same as having no user, so verification only starts
        // once a login has supplied a nonzero account.
        if (userInfo == null || userInfo.getAccountId() == 0) {
            ToastUtil.show("请先登陆SDK");
            return;
        }

        RealNameVerify.start(userInfo.getAccountId(), realName, idCard, new IRealNameResultListener() {
            @Override
            public void onRealNameSuccess(final RealNameInfo info) {
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showSuccessTip();
                        JSONObject jsonObject = new JSONObject();
                        // If building the JSON fails, the listener callback is skipped, but the
                        // rule start and the restrictions below still run.
                        try {
                            jsonObject.put("realNameState", info.getRealNameState());
                            jsonObject.put("age", info.getAge());
                            String msg = jsonObject.toString();
                            RealNameAuthListenerUtils.realNameAuthCallback(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        URNRule.getInstance().startRule(info);
                        // This reads the same captured U8UserInfo object whose account ID was sent
                        // for verification.
                        RNUtils.minorRestrictions(info.getAge(), userInfo.getCurrent_time());
                    }
                });
            }

            @Override
            public void onRealNameFailed() {
                ToastUtil.show("实名认证失败");
            }
        });
    }

    private void showSuccessTip() {

        String successTip = U8SDK.getInstance().getSDKParams().getString("URN_TIP_SUCCESS");
        // The SDK parameter URN_TIP_SUCCESS takes priority, and the string resource is used only
        // when that parameter is null or empty.
        if (TextUtils.isEmpty(successTip)) {
            successTip = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.real_auth_tips_success");
        }

        // When both sources are empty, no toast is shown.
        if (!TextUtils.isEmpty(successTip)) {

            Toast toast = Toast.makeText(U8SDK.getInstance().getContext(), successTip, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports support for every method name.
        return  true;
    }
}
