// Part of the stub server (stands in for the account backend that can't be reached here): guest
// accounts by device, platform bindings (phone "sp" by SMS code or one-tap token, WeChat "wx" by
// auth code), unbind, switch and the test clean-up. SMS codes are printed to the server log.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps guest accounts and their platform bindings in memory and answers the account routes, each
 * registered through Api.route, so a thrown Api.Refused becomes an error envelope. A guest login
 * finds or makes the account for a device. Bind, switch check and switch first turn the request
 * into a {type, id} pair with platform(), then use holder() to find which account already owns
 * that pair. The maps and the id counter are static and shared by every request, and ids come only
 * from the synchronized newAccount.
 */
public class AccountApi {

    /** One account and the platforms bound to it (type to platform id). */
    public static class Account {
        public final long id;
        public final long channelId;
        public final String deviceId;
        /**
         * Insertion order is kept, so toJson lists platforms in the order they were bound; each
         * type holds at most one id.
         */
        public final Map<String, String> platforms = new LinkedHashMap<>();
        public int isRealname;
        public int age;

        public Account(long id, long channelId, String deviceId) {
            this.id = id;
            this.channelId = channelId;
            this.deviceId = deviceId;
        }

        public JSONObject toJson() throws Exception {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> p : platforms.entrySet()) {
                list.put(new JSONObject().put("platform_type", p.getKey()).put("platform_id", p.getValue())
                        .put("nickname", "").put("avatar", ""));
            }
            // The account counts as a visitor (1) only while it has no platform bound, and
            // current_time is shifted by the real-name server's clock offset so both stubs agree
            // on the hour.
            return new JSONObject().put("account_id", id).put("channel_id", channelId).put("device_id", deviceId)
                    .put("game_id", 1).put("visitor", platforms.isEmpty() ? 1 : 0).put("token", "t" + id)
                    .put("is_first_pay", 0).put("nickname", "玩家" + id).put("is_realname", isRealname)
                    .put("age", age).put("current_time", System.currentTimeMillis() + RealNameApi.clockOffsetMillis).put("platforms", list);
        }
    }

    public static final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    /**
     * Only the account first made for a device goes in here; accounts made by a switch never do,
     * so a later guest login on that device still gets the original account.
     */
    private static final Map<String, Account> byDevice = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /**
     * The first account is 100001, so a request with no account_id (optLong gives 0) never matches
     * one.
     */
    private static long nextId = 100001;
    private static final Random random = new Random();

    static void register() {
        Api.route("/usercenter/v2/visitor", r -> {
            // device_id wins, and uuid is used only when device_id is missing or empty.
            String device = r.optString("device_id").isEmpty() ? r.optString("uuid") : r.optString("device_id");
            if (device.isEmpty()) {
                throw new Api.Refused(30001, "设备号为空");
            }
            Account account = byDevice.get(device);
            if (account == null) {
                account = newAccount(r.optLong("channel_id"), device);
                byDevice.put(device, account);
            }
            return account.toJson();
        });
        Api.route("/usercenter/v2/send/code", r -> {
            String phone = r.optString("platform_id");
            if (!phone.matches("1\\d{10}")) {
                throw new Api.Refused(30010, "手机号码格式错误");
            }
            // Always six digits, zero-padded (a draw of 42 gives "000042"). It replaces any
            // earlier code for the phone.
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            StubServer.log("sms code for " + phone + ": " + code);
            return null;
        });
        Api.route("/usercenter/v2/bind", r -> {
            Account account = account(r);
            String[] platform = platform(r);
            // An account may hold only one id per type, so binding a second phone is refused even
            // when that phone is free.
            if (account.platforms.containsKey(platform[0])) {
                throw new Api.Refused(30031, "该账号已绑定此方式");
            }
            Account holder = holder(platform);
            if (holder != null) {
                throw new Api.Refused(30032, "该方式已绑定其他账号");
            }
            account.platforms.put(platform[0], platform[1]);
            return account.toJson();
        });
        Api.route("/usercenter/v2/account/unbind", r -> {
            Account account = account(r);
            // The raw stored type is used here ("sp" or "wx"), not "sms", because that is the key
            // bind stored.
            if (account.platforms.remove(r.optString("platform_type")) == null) {
                throw new Api.Refused(30040, "该账号未绑定此方式");
            }
            return account.toJson();
        });
        Api.route("/usercenter/v2/account/switch/check", r -> {
            Account account = account(r);
            Account holder = holder(platform(r));
            // Checked before the other-holder case, so re-proving the platform the account already
            // owns gives 30034 rather than 30033.
            if (holder == account) {
                throw new Api.Refused(30034, "已是当前账号");
            }
            if (holder != null) {
                throw new Api.Refused(30033, "该账号已绑定其他游戏账号(" + holder.id + ")，是否切换到该账号？");
            }
            return null;
        });
        Api.route("/usercenter/v2/account/switch", r -> {
            Account account = account(r);
            String[] platform = platform(r);
            Account holder = holder(platform);
            if (holder == null) {
                // No one holds the platform yet, so a fresh account is made for the same channel
                // and device and bound to it. If the current account itself holds it, that account
                // is simply returned.
                holder = newAccount(account.channelId, account.deviceId);
                holder.platforms.put(platform[0], platform[1]);
            }
            return holder.toJson();
        });
        Api.route("/operate/test/account_clean", r -> {
            Account account = account(r);
            if (r.optInt("clean_type") == 1) {
                accounts.remove(account.id);
                // Removes the device entry that points at this account, so the next guest login on
                // the device makes a new account.
                byDevice.values().remove(account);
            } else {
                // Any other clean type keeps the account and its bindings and only clears
                // real-name state.
                account.isRealname = 0;
                account.age = 0;
            }
            return new JSONObject().put("account_id", account.id);
        });
    }

    public static synchronized Account newAccount(long channelId, String device) {
        Account account = new Account(nextId++, channelId, device);
        accounts.put(account.id, account);
        return account;
    }

    static Account account(JSONObject request) {
        Account account = accounts.get(request.optLong("account_id"));
        if (account == null) {
            throw new Api.Refused(30002, "账号不存在");
        }
        return account;
    }

    /**
     * The platform a request names, as {type, id}: an SMS code proves a phone ("sp"), a one-tap
     * token stands for its phone, a WeChat code for its WeChat user.
     */
    private static String[] platform(JSONObject request) {
        String type = request.optString("platform_type");
        String token = request.optString("access_token");
        switch (type) {
            case "sms":
                String phone = request.optString("platform_id");
                // The code is not consumed, so it stays valid until the next send to that phone.
                // An empty token is refused even if no code was ever sent.
                if (token.isEmpty() || !token.equals(smsCodes.get(phone))) {
                    throw new Api.Refused(30020, "验证码错误");
                }
                return new String[]{"sp", phone};
            case "sp":
                // A one-tap token is taken as the phone number itself.
                return new String[]{"sp", token};
            case "wx":
                // For example the WeChat code "abc" becomes the id "wx-abc".
                return new String[]{"wx", "wx-" + token};
            default:
                throw new Api.Refused(30030, "不支持的绑定方式:" + type);
        }
    }

    /**
     * A scan of every account that returns one holding this exact type and id, or null.
     */
    private static Account holder(String[] platform) {
        for (Account account : accounts.values()) {
            if (platform[1].equals(account.platforms.get(platform[0]))) {
                return account;
            }
        }
        return null;
    }
}
