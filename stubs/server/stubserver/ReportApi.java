// Part of the stub server (stands in for the data-report backends that can't be reached here): the
// device activation report and the game-data report, whose sign it checks; both are logged.
package stubserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportApi {

    /** The game-data sign's secret, as the app's DataReportManager writes it. */
    static final String GAME_SECRET = "YOUR_APP_SECRET";

    /** Every report taken, oldest first. */
    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    static void register() {
        StubServer.routes.put("/controller/pt.php", body -> {
            Map<String, String> form = Api.form(body);
            reports.add(form);
            StubServer.log("device report " + form);
            return "{\"code\":0,\"msg\":\"ok\"}";
        });
        StubServer.routes.put("/index.php", body -> {
            Map<String, String> form = Api.form(body);
            String expected;
            try {
                expected = Api.md5(form.get("guid") + form.get("gid") + form.get("sid") + form.get("pid") + form.get("time") + GAME_SECRET);
            } catch (Exception e) {
                expected = "";
            }
            if (!expected.equals(form.get("sign"))) {
                StubServer.log("game report refused, bad sign: " + form);
                return "{\"code\":40001,\"msg\":\"sign error\"}";
            }
            reports.add(form);
            StubServer.log("game report type " + form.get("sid") + " (sign ok) " + form);
            return "{\"code\":0,\"msg\":\"ok\"}";
        });
    }
}
