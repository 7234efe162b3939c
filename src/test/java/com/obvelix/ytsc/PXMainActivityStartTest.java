/*
 * Drives the launcher activity against the stub server. One case expects the splash, then the game
 * URL set into NativeUtil.urlindex and shown by the engine view. The other two expect a
 * version-error alert when the manifest lacks its key or the server is down, and clicking its
 * button must try to exit once and finish the activity.
 */
package com.obvelix.ytsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelix.ytsc.nativee.NativeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import demo.SplashDialog;
import host.Host;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PXMainActivityStartTest {

    @Before
    public void startServer() throws Exception {
        // Resetting files and clearing urlindex means waiting for a non-empty urlindex reflects
        // only this launch.
        StubServer.resetFiles();
        StubServer.start();
        NativeUtil.urlindex = "";
    }

    @After
    public void restoreServer() throws Exception {
        // The error cases alter or stop the server, so it is reset and restarted for later tests.
        StubServer.resetFiles();
        StubServer.start();
    }

    @Test
    public void startShowsTheSplashFetchesBothFilesAndBuildsTheEngineWithTheGameUrl() {
        PXMainActivity activity = Robolectric.buildActivity(PXMainActivity.class).setup().get();
        // The splash is the latest dialog right after setup, before the engine finishes loading.
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashDialog && splash.isShowing());

        assertTrue(Host.waitFor(() -> !NativeUtil.urlindex.isEmpty(), 5000));
        // The expected URL comes from the stub's manifest, so it is index1.js under the stub's
        // base address.
        String gameUrl = StubServer.BASE + "/game/index1.js";
        assertEquals(gameUrl, NativeUtil.urlindex);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine view is the first child of the first child of the content root.
        TextView engineView = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(engineView.getText().toString().endsWith(gameUrl));
    }

    @Test
    public void missingManifestKeyShowsTheVersionErrorWhoseButtonEndsTheApp() {
        // A manifest of "{}" lacks the key the launcher needs, so the version error appears.
        StubServer.files.put("/cdnMgr.json", "{}");
        expectVersionErrorThatEndsTheApp();
    }

    @Test
    public void stoppedServerShowsTheVersionErrorWhoseButtonEndsTheApp() {
        StubServer.stop();
        expectVersionErrorThatEndsTheApp();
    }

    private void expectVersionErrorThatEndsTheApp() {
        PXMainActivity activity = Robolectric.buildActivity(PXMainActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本号请求失败，请确认网络正常后重试！", shadowOf(dialog).getMessage().toString());
        // urlindex stays empty, showing the engine was never given a game URL.
        assertEquals("", NativeUtil.urlindex);

        // exitsDuring refuses System.exit, so the count of 1 confirms the button tried to end the
        // process exactly once.
        assertEquals(1, GameBridge.exitsDuring(() -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Idling the main looper runs work posted by the click before the count is taken.
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertTrue(activity.isFinishing());
    }
}
