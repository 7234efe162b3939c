/*
 * Guest login returns an account id the stub server holds, which becomes the SDK token's user id;
 * a second login on the same device returns the same id.
 */
package com.u8.cusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.u8.sdk.U8SDK;

import org.junit.Test;

import stubserver.AccountApi;

public class DomesticLoginTest extends DomesticTestBase {

    @Test
    public void guestLoginGivesTheServersAccountForThisDevice() throws Exception {
        long id = login();
        assertTrue(AccountApi.accounts.containsKey(id));
        assertEquals(id, U8SDK.getInstance().getUToken().getUserID());
        assertEquals(id, login());
    }
}
