/*
 * Holds the shared game pay callback and its results list, which the other pay tests import, and
 * checks the method dialog for payType 0. The amount 600 shows as ¥ 6.00; paying without a method
 * only toasts; choosing Alipay creates one server order and reports a cancel failure; closing a
 * second dialog fails the same way.
 */
package com.u8.cusdk;

import static com.obvelix.ytsc.GameBridge.awaitView;
import static com.obvelix.ytsc.GameBridge.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.u8.sdk.entity.U8PayInfo;
import com.u8.sdk.platform.GamePlatform;
import com.u8.sdk.platform.IU8PayCallBack;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.Host;
import stubserver.OrderApi;

public class DomesticPayDialogTest extends DomesticTestBase {

    /**
     * Each entry is "success <order id> <amount>" or "fail <message>", so a whole history compares
     * as one string.
     */
    public static final List<String> results = new CopyOnWriteArrayList<>();

    public static final IU8PayCallBack<U8PayInfo> GAME = new IU8PayCallBack<U8PayInfo>() {
        @Override
        public void onPaySuccess(U8PayInfo payInfo) {
            results.add("success " + payInfo.getOrder_id() + " " + payInfo.getAmount());
        }

        @Override
        public void onPayFail(String msg) {
            results.add("fail " + msg);
        }
    };

    @Test
    public void theMethodDialogShowsTheAmountAndCancelOrCloseFailsThePayment() throws Exception {
        long id = adultLogin();
        String payData = "{\"payType\":0,\"amount\":600,\"body\":\"钻石\",\"account_id\":" + id + "}";
        GamePlatform.getInstance().customPay(activity, payData, GAME);
        assertEquals("¥ 6.00", ((TextView) awaitView("tv_u8_pay_money")).getText().toString());
        click("u8_cus_btn_pay");
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        click("chb_ali");
        click("u8_cus_btn_pay");
        assertTrue(Host.waitFor(() -> !results.isEmpty(), 5000));
        assertEquals("[fail 取消支付]", results.toString());
        assertEquals(1, OrderApi.orders.size());

        GamePlatform.getInstance().customPay(activity, payData, GAME);
        awaitView("iv_pay_close");
        click("iv_pay_close");
        // No wait precedes this check, so the close must report the failure before click returns.
        assertEquals("[fail 取消支付, fail 取消支付]", results.toString());
    }
}
