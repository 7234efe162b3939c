// Part of the stub server (stands in for the real-name and anti-addiction backends that can't be
// reached here): ID-card verification (a real checksum and birth-date check; the age comes from
// the number), the real-name query, minors' online sessions with a daily allowance and a night
// curfew, the anti-addiction gate and dialog settings (/indulge), and the IP lookup.
package stubserver;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RealNameApi {

    /** What /indulge answers: the gate and the dialog the app shows. */
    public static final JSONObject indulge = new JSONObject();
    /** Seconds a minor may play a day. */
    public static int dailyLimitSecs = 3600;
    /** Added to this machine's clock, so a test can move the server to another hour. */
    public static long clockOffsetMillis;

    /** Per user: seconds played today, and the start of the open session (ms, 0 when none). */
    private static final Map<Long, long[]> online = new ConcurrentHashMap<>();

    static void register() throws Exception {
        indulge.put("indulge_ip", 1).put("indulge_btn", 1).put("custom_ui", 0).put("ui_id", 1)
                .put("reward", new org.json.JSONArray());
        Api.route("/realname/v2/idCardVerify", r -> {
            AccountApi.Account account = AccountApi.account(r);
            String name = r.optString("realname");
            String idCard = r.optString("id_card").toUpperCase();
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}") || !validIdCard(idCard)) {
                throw new Api.Refused(34001, "姓名和身份证校验失败");
            }
            account.isRealname = 1;
            account.age = age(idCard);
            return new JSONObject().put("state", 1).put("age", account.age).put("pi", "pi" + account.id);
        });
        form("/user/realname/query", f -> {
            AccountApi.Account account = AccountApi.accounts.get(Long.parseLong(f.get("userID")));
            if (account == null) {
                return null;
            }
            return new JSONObject().put("userID", account.id).put("realNameState", account.isRealname)
                    .put("age", account.age).put("pi", account.isRealname == 1 ? "pi" + account.id : "");
        });
        form("/user/online/start", f -> session(Long.parseLong(f.get("userID")), true, false));
        form("/user/online/query", f -> session(Long.parseLong(f.get("userID")), false, false));
        form("/user/online/stop", f -> session(Long.parseLong(f.get("userID")), false, true));
        StubServer.routes.put("/indulge", body -> {
            StubServer.log("indulge for " + body);
            return Api.envelope(200, "ok", indulge);
        });
        StubServer.files.put("/iplookup", "当前IP\r\n127.0.0.1 中国 广东 深圳\r\n");
    }

    /** Opens, reads or closes a user's session; the data the online requests answer. */
    private static synchronized JSONObject session(long userID, boolean open, boolean close) throws Exception {
        long now = System.currentTimeMillis() + clockOffsetMillis;
        long[] state = online.computeIfAbsent(userID, k -> new long[2]);
        if (state[1] > 0 && (close || open)) {
            state[0] += (now - state[1]) / 1000;
            state[1] = 0;
        }
        if (open) {
            state[1] = now;
        }
        long playing = state[1] > 0 ? (now - state[1]) / 1000 : 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return new JSONObject().put("userID", userID).put("sessionID", "s" + userID + "-" + state[1])
                .put("dayTotalTime", state[0] + playing).put("dayTotalPay", 0)
                .put("monthTotalPay", OrderApi.paidTotal(userID)).put("currTimeStamp", now / 1000)
                .put("isNight", hour >= 22 || hour < 8 ? 1 : 0)
                .put("limitLeftTimeSecs", Math.max(0, dailyLimitSecs - state[0] - playing)).put("isHoliday", 0);
    }

    /** A form route signed with the app key: md5 of the sorted non-empty k=v pairs and the key. */
    interface FormHandler {
        JSONObject handle(Map<String, String> form) throws Exception;
    }

    private static void form(String path, FormHandler handler) {
        StubServer.routes.put(path, body -> {
            try {
                Map<String, String> form = Api.form(body);
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : form.entrySet()) {
                    if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
                        sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append("=").append(e.getValue());
                    }
                }
                if (!Api.md5(sb + Api.APP_KEY).equals(form.get("sign"))) {
                    return "{\"state\":0,\"msg\":\"签名错误\"}";
                }
                JSONObject data = handler.handle(form);
                return data == null ? "{\"state\":0,\"msg\":\"用户不存在\"}" : new JSONObject().put("state", 1).put("data", data).toString();
            } catch (Exception e) {
                return "{\"state\":0,\"msg\":\"bad request\"}";
            }
        });
    }

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** 18 characters, a real birth date not in the future, and the GB 11643 check digit. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return false;
        }
        try {
            java.time.LocalDate birth = java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            return !birth.isAfter(java.time.LocalDate.now()) && birth.getYear() >= 1900;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whole years since the birth date in the number. */
    static int age(String id) {
        java.time.LocalDate birth = java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        return java.time.Period.between(birth, java.time.LocalDate.now()).getYears();
    }
}
