/*
 * Pays through the stubbed Alipay PayTask with paid set, then checks the order query: a busy
 * answer from the detail route becomes one fail result, the restored route gives one success
 * carrying the server's order id and the amount, and the server marks that order status 1.
 * Querying the same order again must not repeat the success.
 */
package com.u8.cusdk;

import static com.u8.cusdk.DomesticPayDialogTest.GAME;
import static com.u8.cusdk.DomesticPayDialogTest.results;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.u8.sdk.platform.GamePlatform;

import org.junit.After;
import org.junit.Test;

import host.Host;
import stubserver.OrderApi;
import stubserver.StubServer;

public class DomesticPaidTest extends DomesticTestBase {

    @After
    public void unpaid() {
        // paid is static, so it is reset for later tests in the process.
        PayTask.paid = false;
    }

    @Test
    public void aPaidAlipayOrderReachesTheGameOnceAndAFailedQueryDoesNotStopTheNext() throws Exception {
        long id = adultLogin();
        PayTask.paid = true;
        String payData = "{\"payType\":2,\"amount\":600,\"body\":\"钻石\",\"account_id\":" + id + "}";

        // put returns the route it replaced, which is kept so the real route can be restored for
        // the second order.
        StubServer.Route detail = StubServer.routes.put("/order/v2/detail", body -> "{\"code\":50000,\"message\":\"busy\"}");
        GamePlatform.getInstance().customPay(activity, payData, GAME);
        assertTrue(Host.waitFor(() -> results.size() == 1, 5000));
        assertEquals("[fail busy]", results.toString());

        StubServer.routes.put("/order/v2/detail", detail);
        GamePlatform.getInstance().customPay(activity, payData, GAME);
        assertTrue(Host.waitFor(() -> results.size() == 2, 5000));
        // The order id is the second space-separated word of "success <id> <amount>", the format
        // GAME writes.
        String orderId = results.get(1).split(" ")[1];
        assertEquals("success " + orderId + " 600", results.get(1));
        assertEquals(1, OrderApi.orders.get(orderId).getInt("status"));

        // the same paid order queried again is not handed to the game twice
        com.u8.cusdk.http.HttpServiceImpl.queryOrder();
        Host.waitFor(() -> false, 1000);
        assertEquals(2, results.size());
    }
}
