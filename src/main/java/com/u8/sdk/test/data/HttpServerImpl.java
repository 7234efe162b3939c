/*
 * Simulates real-name verification without any network call. A test dialog is shown, and the
 * button the tester taps decides the result. Success returns JSON holding state 1 and the age
 * computed from the ID number. Failure returns a fixed message.
 */
package com.u8.sdk.test.data;

import android.app.Dialog;
import android.view.View;

import com.u8.sdk.R;
import com.u8.sdk.realname.utils.AgeUtils;
import com.u8.sdk.test.listeners.ISDKVerifyRealNameListener;
import com.u8.sdk.test.manage.SdkManager;

/**
 * 自测渠道的实名"服务端"：不联网，由测试者在弹窗中选择结果
 */
public class HttpServerImpl {

    public static void verifyRealName(final String realName, final String idCardNo, final ISDKVerifyRealNameListener listener) {
        // The dialog cannot be cancelled, so the listener is called only after one of the two
        // buttons is tapped.
        final Dialog dialog = SdkManager.getInstance().showTestDialog(R.layout.test_submit_id_card_dialog);
        dialog.findViewById(R.id.test_submit_id_card_btn_suc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The age comes from AgeUtils, so an ID number that cannot be parsed gives
                // "age":0.
                listener.onSuccess("{\"state\":1,\"age\":" + AgeUtils.getAgeByIDNumber(idCardNo) + "}");
            }
        });
        dialog.findViewById(R.id.test_submit_id_card_btn_fail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onFailed("实名提交失败");
            }
        });
    }
}
