package com.obvelix.ytsc;

import static org.junit.Assert.assertTrue;

import com.obvelix.ytsc.nativee.NativeUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import host.Host;
import layaair.game.browser.ConchJNI;
import stubserver.StubServer;

/**
 * Drives the app as the game's JS does: launch, send bridge lines, read what came back.
 */
public class GameBridge {

    /**
     * Starts the stub server and the launcher activity, waits for the engine, and forgets what
     * was sent to the game before.
     */
    public static ActivityController<PXMainActivity> launch() throws Exception {
        StubServer.start();
        NativeUtil.urlindex = "";
        NativeUtil.isConnected = false;
        ConchJNI.scripts.clear();
        ActivityController<PXMainActivity> controller = Robolectric.buildActivity(PXMainActivity.class).setup();
        assertTrue(Host.waitFor(() -> !NativeUtil.urlindex.isEmpty(), 5000));
        return controller;
    }

    /** Sends one line as the game's JS would and runs the main looper. */
    public static void send(String line) {
        NativeUtil.CallFromJS(line);
        Host.waitFor(() -> false, 50);
    }

    /** Every message the app sent to the game so far, oldest first. */
    public static List<JSONObject> replies() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (String script : ConchJNI.scripts) {
            String arg = script.substring("NativeUtil.CallFromPlatform('".length(), script.length() - 2);
            out.add(new JSONObject(arg.replace("\\'", "'").replace("\\\\", "\\")));
        }
        return out;
    }

    /** The newest message to the game, or null. */
    public static JSONObject last() throws Exception {
        List<JSONObject> all = replies();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /**
     * Runs the action with System.exit refused (so the test lives on) and tells how often the app
     * tried to end the process.
     */
    public static int exitsDuring(Runnable action) {
        final int[] exits = {0};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits[0]++;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException refused) {
            // the refused exit, thrown through the caller
        } finally {
            System.setSecurityManager(null);
        }
        return exits[0];
    }
}
