/*
 * Test-only account wipes. Both public methods do nothing outside the two test hosts, read the
 * current account id and send a signed JSON POST to the clean endpoint. clean_type is 1 for all
 * data and 3 for real-name data. When a non-empty response comes back, a dialog offers a restart;
 * confirming it finishes the activity and exits the process.
 */
package com.u8.cusdk.http;

import android.app.Activity;
import android.text.TextUtils;

import com.u8.cusdk.ui.HintDialogUtil;
import com.u8.cusdk.util.MD5Util;
import com.u8.cusdk.util.ToastUtil;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class HttpServiceTestImpl {

    private static  boolean  isRelease() {
        String testUrl = "https://instest.example";
        String alphaUrl = "https://gmstest.example";
        return TextUtils.isEmpty(ApiServise.baseUrl) || !(ApiServise.baseUrl.startsWith(testUrl) || ApiServise.baseUrl.startsWith(alphaUrl));
    }

    /**
     * 清除账号所有数据
     */
    public static void cleanAccountAllDataForTest() {
        if (isRelease()) {
            LogUtil.d("当前环境不支持清除数据");
            return;
        }
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
        // A missing user info object is treated the same as account id 0, and the request is
        // refused.
        long accountId = u8UserInfo != null ? u8UserInfo.getAccountId() : 0;
        if (accountId == 0) {
            ToastUtil.show("账号ID为空,清理账号所有数据失败");
            return;
        }
        cleanAccountForTest(accountId, 1);
    }

    /**
     * 清除账号实名制数据
     */
    public static void cleanAccountRealNameForTest() {
        if (isRelease()) {
            LogUtil.d("当前环境不支持清除实名认证");
            return;
        }
        U8UserInfo u8UserInfo = U8SDK.getInstance().getU8UserInfo();
        long accountId = u8UserInfo != null ? u8UserInfo.getAccountId() : 0;
        if (accountId == 0) {
            ToastUtil.show("账号ID为空,清理实名认证失败");
            return;
        }
        cleanAccountForTest(accountId, 3);
    }

    /**
     * 清除账号数据
     */
    private static void cleanAccountForTest(long accountId, int cleanType) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("account_id", accountId);
        hashMap.put("clean_type", cleanType);
        hashMap.put("platform_type", "");
        hashMap.put("timestamp", System.currentTimeMillis());
        // The nonce is a random UUID with its four dashes removed, which leaves 32 hex characters.
        hashMap.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        // getSign receives the map before the sign entry is added, so the signature does not cover
        // itself.
        hashMap.put("sign", MD5Util.getSign(hashMap));
        JSONObject jsonObject = new JSONObject(hashMap);
        LogUtil.d("清除账号数据参数:" + jsonObject);
        OkHttpUtil.getInstance().post(ApiServise.cleanAccountForTest, jsonObject, new NetworkCallback() {
            @Override
            public void error(String errorMsg) {
                LogUtil.d("clean account fail:" + errorMsg);
                ToastUtil.show(errorMsg);
            }

            @Override
            public void errorApi(int code, String errorMsg) {
                LogUtil.d("clean account fail:" + errorMsg);
                ToastUtil.show(errorMsg);
            }

            @Override
            public void successful(String data) {
                // The request counts as successful only when the body is non-empty; an empty body
                // shows a failure toast even though the successful callback ran.
                if (!TextUtils.isEmpty(data)) {
                    if (cleanType == 1) {
                        showTips("清除账号所有数据成功, 是否重新启动应用生效？");
                    } else if (cleanType == 3) {
                        showTips("清除账号实名认证数据成功, 是否重新启动应用生效？");
                    }
                } else {
                    if (cleanType == 1) {
                        ToastUtil.show("清除账号所有数据失败");
                    } else if (cleanType == 3) {
                        ToastUtil.show("清除账号实名认证数据失败");
                    }
                }
            }
        });

    }

    private static void showTips(String msg) {
        // The hint dialog is a view, so it is created on the main thread.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HintDialogUtil.getInstance().showHintDialog(msg).setOnToBindListener(new HintDialogUtil.OnToBindListener() {
                    @Override
                    public void onConfirm() {

                        // Finishing the activity and then calling System.exit(0) ends the whole
                        // process, so the next launch starts from the cleared server state.
                        Activity mContext = U8SDK.getInstance().getContext();
                        mContext.finish();
                        System.exit(0);

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

    }
}
