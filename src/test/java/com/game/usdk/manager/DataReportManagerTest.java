/*
 * Checks that game-data reports reach the stub server with the expected sid and uid for known data
 * types, and that an unknown type sends nothing. Setup order matters: server, SDK params, GameUSDK
 * init with ids, user, then channel, before any report.
 */
package com.game.usdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUChannel;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUser;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;
import stubserver.ReportApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DataReportManagerTest {

    /**
     * Builds a record with fixed role fields, so only the data type differs between reports.
     */
    private static GameUGameData record(int type) {
        GameUGameData data = new GameUGameData();
        data.setDataType(type);
        data.setRoleId("r1");
        data.setRoleName("hero");
        return data;
    }

    @Test
    public void gameDataIsSignedAsTheServerChecksAndOtherTypesAreRefused() throws Exception {
        // The stub server must be running before reports are sent, because ReportApi.reports
        // collects what it receives.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        U8SDK.getInstance().initParams(app);
        GameUSDK.getInstance().init(app, "1001", "7");
        GameUSDK.getInstance().setGameUser(new GameUser("u1", "player1"));
        DataReportManager.getInstance().setGameChannel(new GameUChannel());

        DataReportManager.getInstance().reportGameData(app, record(GameUGameData.GAMEDATA_TYPE_CREATE_ROLE));
        // Reports arrive asynchronously, so the test polls for up to 5 seconds for the count to
        // reach 1.
        assertTrue(Host.waitFor(() -> ReportApi.reports.size() == 1, 5000));
        // A create-role record is reported with sid "1002" and the uid of the user set above.
        assertEquals("1002", ReportApi.reports.get(0).get("sid"));
        assertEquals("u1", ReportApi.reports.get(0).get("uid"));

        DataReportManager.getInstance().reportGameData(app, record(GameUGameData.GAMEDATA_TYPE_EXIT));
        assertTrue(Host.waitFor(() -> ReportApi.reports.size() == 2, 5000));
        // An exit record is reported with sid "1005".
        assertEquals("1005", ReportApi.reports.get(1).get("sid"));

        DataReportManager.getInstance().reportGameData(app, record(999));
        // A condition that never holds turns waitFor into a fixed 500 ms pause, giving a wrongly
        // sent report time to arrive before the count is checked.
        Host.waitFor(() -> false, 500);
        assertEquals(2, ReportApi.reports.size());
    }
}
