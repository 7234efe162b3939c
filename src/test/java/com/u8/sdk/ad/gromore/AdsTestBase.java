package com.u8.sdk.ad.gromore;

import static com.obvelix.ytsc.GameBridge.send;

import com.obvelix.ytsc.GameBridge;
import com.obvelix.ytsc.PXMainActivity;
import com.u8.sdk.U8SDK;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app launched with the shipped plug-ins, so GamePlatform's ad calls reach GromoreAd.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTestBase {

    protected final List<String> calls = new CopyOnWriteArrayList<>();

    /** Launches and initialises, with these settings changed first. */
    protected PXMainActivity launch(String... settings) throws Exception {
        PXMainActivity activity = GameBridge.launch().get();
        send("{\"msgid\":1}");
        for (int i = 0; i < settings.length; i += 2) {
            U8SDK.getInstance().getSDKParams().put(settings[i], settings[i + 1]);
        }
        send("{\"msgid\":10001,\"funcid\":1014}");
        GameBridge.awaitReply(1014);
        return activity;
    }

    /** A listener of that type that records each call as "method" or "method[args]". */
    @SuppressWarnings("unchecked")
    protected <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
            }
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }
}
