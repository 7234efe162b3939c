// Example for DataReportManager (nothing in the app calls it): with a channel and a user set, the
// device is reported, then a create-role, an enter-game and an exit record. The stub server logs
// each report it takes and checks the game-data sign.
// Run: stubs/start example DataReportExample
package examples;

import android.app.Activity;

import com.game.usdk.GameUSDK;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.model.GameUChannel;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUser;

public class DataReportExample {

    public static void run(Activity activity, String[] args) {
        GameUSDK.getInstance().init(activity, "1001", "7");
        GameUSDK.getInstance().setGameUser(new GameUser("u100001", "player1"));
        GameUChannel channel = new GameUChannel();
        channel.pt_code = "pt01";
        channel.referer_type = "search";
        DataReportManager.getInstance().setGameChannel(channel);

        DataReportManager.getInstance().reportDeviceInfo(activity);
        int[] types = {GameUGameData.GAMEDATA_TYPE_CREATE_ROLE, GameUGameData.GAMEDATA_TYPE_ENTER_GAME, GameUGameData.GAMEDATA_TYPE_EXIT};
        for (int type : types) {
            GameUGameData data = new GameUGameData();
            data.setDataType(type);
            data.setRoleId("r1");
            data.setRoleName("hero");
            data.setRoleLevel(1);
            data.setZoneId("s1");
            data.setZoneName("一区");
            DataReportManager.getInstance().reportGameData(activity, data);
        }
    }
}
