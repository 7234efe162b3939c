/*
 * Checks when TokenCache serves a saved token by rewinding the save time that CacheStorage keeps.
 */
package com.unicom.xiaowo.account.shield.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenCacheTest {

    @Test
    public void aTokenIsKeptUntilAMinuteBeforeItExpiresThenDropped() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(TokenCache.getValidCache(app));
        TokenCache.saveToken(app, "{\"token\":\"tk\",\"expires\":120}");
        CacheStorage.saveTime(app, System.currentTimeMillis() - 59_000);
        assertEquals("tk", TokenCache.getValidCache(app).optString("token"));
        // With expires 120, a save 59 s ago leaves 61 s, more than a minute, so the token is
        // served. A save 60 s ago leaves exactly 60 s, so the token is dropped and the stored data
        // cleared.
        CacheStorage.saveTime(app, System.currentTimeMillis() - 60_000);
        assertNull(TokenCache.getValidCache(app));
        assertEquals("", CacheStorage.getData(app));

        TokenCache.saveToken(app, "{\"token\":\"tk\"}");
        assertNull("no expires counts as expired", TokenCache.getValidCache(app));
    }
}
