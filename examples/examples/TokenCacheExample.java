// Example for TokenCache (nothing in the app calls it): a token saved with "expires" is read back
// while valid and dropped once it is within a minute of expiry.
// Run: stubs/start example TokenCacheExample
package examples;

import android.app.Activity;

import com.unicom.xiaowo.account.shield.cache.CacheStorage;
import com.unicom.xiaowo.account.shield.cache.TokenCache;

public class TokenCacheExample {

    public static void run(Activity activity, String[] args) {
        TokenCache.saveToken(activity, "{\"token\":\"tk-123\",\"expires\":120}");
        System.out.println("fresh token: " + TokenCache.getValidCache(activity));
        // saved 59 seconds ago: still more than a minute before the 120 s expiry
        CacheStorage.saveTime(activity, System.currentTimeMillis() - 59_000);
        System.out.println("after 59 s: " + TokenCache.getValidCache(activity));
        CacheStorage.saveTime(activity, System.currentTimeMillis() - 61_000);
        System.out.println("after 61 s (within a minute of expiry): " + TokenCache.getValidCache(activity));
        System.out.println("stored now: '" + CacheStorage.getData(activity) + "'");
    }
}
