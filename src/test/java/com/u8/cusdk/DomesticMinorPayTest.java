/*
 * Logs in as an adult, then lowers the age on the stub server's account so only the server sees a
 * minor; each pay must be refused through the listener's code 60 with the age-band message and
 * must never reach the game's pay callback. Results and GAME come from DomesticPayDialogTest.
 */
package com.u8.cusdk;

import static com.u8.cusdk.DomesticPayDialogTest.GAME;
import static com.u8.cusdk.DomesticPayDialogTest.results;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.IU8SDKListener;
import com.u8.sdk.platform.GamePlatform;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.Host;
import stubserver.AccountApi;

public class DomesticMinorPayTest extends DomesticTestBase {

    @Test
    public void ordersPastAMinorsLimitAreRefusedWithCode60AndNoPayResult() throws Exception {
        // Collects just the code 60 messages, in the order the SDK reports them.
        final List<String> codes = new CopyOnWriteArrayList<>();
        U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
            @Override public void onResult(int code, String msg) { if (code == 60) codes.add(msg); }
            @Override public void onAuthResult(UToken authResult) { }
            @Override public void onLoginResult(String result) { }
            @Override public void onLogout() { }
            @Override public void onRealNameResult(URealNameInfo realNameInfo) { }
            @Override public void onSwitchAccount() { }
            @Override public void onSwitchAccount(String result) { }
            @Override public void onSinglePayResult(int code, U8Order order) { }
            @Override public void onProductQueryResult(List<ProductQueryResult> result) { }
        });
        long id = adultLogin();
        // the client's rule saw an adult; the server knows better
        AccountApi.Account account = AccountApi.accounts.get(id);
        // Amounts are in hundredths, as the pay dialog test shows 600 as ¥ 6.00, so the pairs are
        // age 7 paying 6.00, age 12 paying 60.00 and age 17 paying 120.00.
        int[][] ageAndAmount = {{7, 600}, {12, 6000}, {17, 12000}};
        for (int[] pair : ageAndAmount) {
            account.age = pair[0];
            GamePlatform.getInstance().customPay(activity,
                    "{\"payType\":2,\"amount\":" + pair[1] + ",\"body\":\"钻石\",\"account_id\":" + id + "}", GAME);
            // Taken before waiting so the lambda captures a fixed target of exactly one new
            // message per order.
            int expected = codes.size() + 1;
            assertTrue(Host.waitFor(() -> codes.size() == expected, 5000));
        }
        assertTrue(codes.get(0).startsWith("未满8周岁"));
        assertTrue(codes.get(1).startsWith("8-16周岁"));
        assertTrue(codes.get(2).startsWith("16-18周岁"));
        // Gives a late pay callback 300 ms to arrive before checking that none did.
        Host.waitFor(() -> false, 300);
        assertEquals("[]", results.toString());
    }
}
