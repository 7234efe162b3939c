/*
 * Sends raw bridge lines through GameBridge and checks the replies and device effects for each
 * message id. Every test launches fresh, and all but the first start with msgid 1 (connect),
 * because earlier messages are dropped. Cases cover connect fields, battery, clipboard, vibration,
 * toast, splash and loading dialogs, opening a QQ-group link, lifecycle notices, reload
 * parameters, exit, and lines that are ignored.
 */
package com.obvelix.ytsc.nativee;

import static com.obvelix.ytsc.GameBridge.last;
import static com.obvelix.ytsc.GameBridge.replies;
import static com.obvelix.ytsc.GameBridge.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.widget.TextView;

import com.obvelix.ytsc.GameBridge;
import com.obvelix.ytsc.PXMainActivity;
import com.obvelix.ytsc.R;
import com.obvelix.ytsc.SDKDemo.PXThinking;
import com.obvelix.ytsc.utils.LoadingDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import demo.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilTest {

    @Test
    public void connectRepliesWithItsFieldsAndMessagesBeforeItAreDropped() throws Exception {
        GameBridge.launch();
        // Battery (msgid 3) sent before connect produces no reply at all.
        send("{\"msgid\":3}");
        assertTrue(replies().isEmpty());

        send("{\"msgid\":1}");
        JSONObject reply = last();
        assertEquals(EnumNativeID.REC_CONNECT, reply.getInt("msgid"));
        assertEquals("1.0", reply.getString("versionname"));
        assertEquals("com.obvelix.ytsc", reply.getString("pkgCode"));
        // Index "1" matches the index1.js game URL the launcher picked.
        assertEquals("1", reply.getJSONObject("params").getString("index"));
        assertEquals(NativeUtil.urlcdn, reply.getString("urlcdn"));
        assertEquals("_new", reply.getString("verSign"));
        assertEquals(PXThinking.getInstance().getDeviceId(), reply.getString("deviceid"));
        // The same device id appears at the top level and under presetProperties "#device_id".
        assertEquals(reply.getString("deviceid"), reply.getJSONObject("presetProperties").getString("#device_id"));
        assertFalse(reply.getBoolean("notch"));
        // screensize has the form width x height, for example "1080x1920".
        assertTrue(reply.getString("screensize").matches("\\d+x\\d+"));
    }

    @Test
    public void deviceMessagesBatteryClipboardVibrateAndToast() throws Exception {
        GameBridge.launch();
        send("{\"msgid\":1}");
        // After connect, the same battery message now gets a battery reply with a level field.
        send("{\"msgid\":3}");
        assertEquals(EnumNativeID.REC_BATERRY, last().getInt("msgid"));
        assertTrue(last().has("level"));

        Application app = RuntimeEnvironment.getApplication();
        send("{\"msgid\":8,\"text\":\"copied\"}");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // msgid 101 vibrates for the given milliseconds, so value 200 becomes a 200 ms vibration.
        send("{\"msgid\":101,\"value\":200}");
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        send("{\"msgid\":14,\"msg\":\"hello\"}");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashClosesAndTheLoadingDialogShowsAndHides() throws Exception {
        GameBridge.launch();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // msgid 13 closes the splash via its handler message.
        send("{\"msgid\":13}");
        assertFalse(MainActivity.mSplashDialog.isShowing());

        // msgid 102 shows the loading dialog with its default tip, and msgid 103 hides that same
        // instance.
        send("{\"msgid\":102}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        assertEquals("加载中...", ((TextView) loading.findViewById(R.id.tipsView)).getText().toString());
        send("{\"msgid\":103}");
        assertFalse(loading.isShowing());
    }

    @Test
    public void qqGroupRepliesOneWhenTheUrlOpensAndZeroWhenNothingOpensIt() throws Exception {
        GameBridge.launch();
        send("{\"msgid\":1}");
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on and nothing to handle mqqapi, startActivity fails, so the
        // reply status is 0.
        shadowOf(app).checkActivities(true);
        send("{\"msgid\":11,\"url\":\"mqqapi://card/show_pslcard?uin=1\"}");
        assertEquals(EnumNativeID.REC_QQ_RESULT, last().getInt("msgid"));
        assertEquals(0, last().getInt("status"));

        // With checking off the start succeeds, so the status is 1 and the started intent carries
        // the URL unchanged.
        shadowOf(app).checkActivities(false);
        send("{\"msgid\":11,\"url\":\"mqqapi://card/show_pslcard?uin=1\"}");
        assertEquals(1, last().getInt("status"));
        assertEquals("mqqapi://card/show_pslcard?uin=1", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void lifecycleNoticesReloadAndExit() throws Exception {
        ActivityController<PXMainActivity> controller = GameBridge.launch();
        send("{\"msgid\":1}");
        // Pausing and stopping sends EnterBackground, and restarting through resume sends
        // EnterForeground.
        controller.pause().stop();
        assertEquals("EnterBackground", last().getString("what"));
        controller.restart().start().resume();
        assertEquals(EnumNativeID.REC_ENTER_HOME_OR_FORE, last().getInt("msgid"));
        assertEquals("EnterForeground", last().getString("what"));

        // msgid 100 stores a reload parameter, which the next connect reply returns as
        // reloadparam.
        send("{\"msgid\":100,\"param\":\"level=3\"}");
        send("{\"msgid\":1}");
        assertEquals("level=3", last().getString("reloadparam"));

        // msgid 7 tries to exit exactly once and finishes the activity.
        assertEquals(1, GameBridge.exitsDuring(() -> send("{\"msgid\":7}")));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void unknownMessagesAndLinesThatAreNotJsonAreIgnored() throws Exception {
        GameBridge.launch();
        send("{\"msgid\":1}");
        int before = replies().size();
        // An unknown msgid, a line that is not JSON, and JSON with no msgid each leave the reply
        // count unchanged.
        send("{\"msgid\":999}");
        send("not json");
        send("{\"text\":\"no msgid\"}");
        assertEquals(before, replies().size());
    }
}
