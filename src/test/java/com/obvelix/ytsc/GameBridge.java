package com.obvelix.ytsc;

import static org.junit.Assert.assertTrue;

import com.obvelix.ytsc.nativee.NativeUtil;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

    /** How many messages the game had before the latest send or click. */
    private static int mark;

    /**
     * Starts the stub server and the launcher activity, waits for the engine, and forgets what
     * was sent to the game before.
     */
    public static ActivityController<PXMainActivity> launch() throws Exception {
        StubServer.start();
        NativeUtil.urlindex = "";
        NativeUtil.isConnected = false;
        ConchJNI.scripts.clear();
        mark = 0;
        ActivityController<PXMainActivity> controller = Robolectric.buildActivity(PXMainActivity.class).setup();
        assertTrue(Host.waitFor(() -> !NativeUtil.urlindex.isEmpty(), 5000));
        return controller;
    }

    /** Sends one line as the game's JS would and runs the main looper. */
    public static void send(String line) {
        mark = ConchJNI.scripts.size();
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

    /**
     * Waits for a platform reply with that funcid sent since the latest send or click, and returns
     * the newest such.
     */
    public static JSONObject awaitReply(final int funcid) throws Exception {
        final JSONObject[] found = {null};
        assertTrue("no reply " + funcid, Host.waitFor(() -> {
            try {
                List<JSONObject> all = replies();
                for (int i = all.size() - 1; i >= Math.min(mark, all.size()) && found[0] == null; i--) {
                    found[0] = all.get(i).optInt("funcid") == funcid ? all.get(i) : null;
                }
                return found[0] != null;
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        return found[0];
    }

    /** The view with that resource id on the newest showing dialog that has it. */
    public static View view(String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no showing dialog has " + name);
    }

    /** Waits until a showing dialog has that view, and returns it. */
    public static View awaitView(String name) {
        final View[] found = {null};
        Host.waitFor(() -> {
            try {
                found[0] = view(name);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        }, 5000);
        return found[0] != null ? found[0] : view(name);
    }

    /** Clicks that view and runs the main looper. */
    public static void click(String name) {
        mark = ConchJNI.scripts.size();
        view(name).performClick();
        Host.waitFor(() -> false, 50);
    }

    public static void type(String name, String text) {
        ((EditText) view(name)).setText(text);
    }
}
