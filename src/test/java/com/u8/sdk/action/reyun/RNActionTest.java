/*
 * Starts the game activity, initialises the plug-ins and logs in as a guest, then checks the
 * RNAction tracker: its device id is sent to the stub server in the visitor request, each
 * GamePlatform action reaches the stubbed Tracking as a named event, and a pause after a resume
 * reports the time between them. Tracking.events collects the event strings, and lastEvent reads
 * the newest.
 */
package com.u8.sdk.action.reyun;

import static com.obvelix.ytsc.GameBridge.awaitReply;
import static com.obvelix.ytsc.GameBridge.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvelix.ytsc.GameBridge;
import com.obvelix.ytsc.PXMainActivity;
import com.reyun.tracking.sdk.Tracking;
import com.u8.sdk.SDKParams;
import com.u8.sdk.platform.GamePlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RNActionTest {

    private static SDKParams params(String key, String value) {
        SDKParams params = new SDKParams();
        params.put(key, value);
        return params;
    }

    private static String lastEvent() {
        List<String> events = Tracking.events;
        // Throws if no event has been recorded yet.
        return events.get(events.size() - 1);
    }

    @Test
    public void gameEventsReachTheTrackerAndAPauseAfterAResumeReportsTheDuration() throws Exception {
        ActivityController<PXMainActivity> controller = GameBridge.launch();
        send("{\"msgid\":1}");
        send("{\"msgid\":10001,\"funcid\":1014}");
        awaitReply(1014);
        final String[] visitor = {null};
        final StubServer.Route route = StubServer.routes.get("/usercenter/v2/visitor");
        // Wraps the real visitor route to keep the request body, then answers as before.
        StubServer.routes.put("/usercenter/v2/visitor", body -> {
            visitor[0] = body;
            return route.apply(body);
        });
        send("{\"msgid\":10001,\"funcid\":1001}");
        awaitReply(1001);

        String deviceId = GamePlatform.getInstance().getDeviceIdByActionType("RNAction");
        assertEquals(Tracking.getDeviceId(), deviceId);
        assertEquals(32, deviceId.length());
        // device_extend is a JSON string inside the JSON body, so it is parsed a second time.
        JSONObject extend = new JSONObject(new JSONObject(visitor[0]).getString("device_extend"));
        assertEquals(deviceId, extend.getString("track_device_id"));

        GamePlatform platform = GamePlatform.getInstance();
        // The mapping seen here: register and login send accountId taken from userID or roleID,
        // create role, task and buy become event_2, event_5 and event_1 with their own keys, and a
        // custom event keeps the name it is given.
        platform.actionRegister(params("userID", "u1"));
        assertEquals("register {accountId=u1}", lastEvent());
        platform.actionLogin(params("roleID", "r1"));
        assertEquals("login {accountId=r1}", lastEvent());
        platform.actionCreateRole(params("roleName", "hero"));
        assertEquals("event_2 {roleName=hero}", lastEvent());
        platform.actionTask(params("taskID", "t9"));
        assertEquals("event_5 {taskID=t9}", lastEvent());
        platform.actionBuy(params("itemID", "i3"));
        assertEquals("event_1 {itemID=i3}", lastEvent());
        platform.actionCustomEventBy("event_9", params("level", "7"));
        assertEquals("event_9 {level=7}", lastEvent());

        // The first pause comes before any resume and nothing is checked for it; the second pause,
        // about 60 ms after the resume, must report the duration.
        controller.pause().resume();
        Thread.sleep(60);
        controller.pause();
        assertTrue(lastEvent(), lastEvent().startsWith("duration {millis="));
        // Stripping every non-digit turns "duration {millis=63}" into "63".
        long millis = Long.parseLong(lastEvent().replaceAll("\\D", ""));
        assertTrue(millis >= 60 && millis < 5000);

        // the debug and log settings are optional
        RNActionSDK.getInstance().initSDK(params("RN_APP_KEY", "k2"));
        // With only the app key set, the channel id is _default_ and debug is false.
        assertEquals("init appKey=k2 channelId=_default_ debug=false", lastEvent());
    }
}
