// Part of the stub server (stands in for the order backend that can't be reached here): orders
// for an account, with what the chosen provider needs to pay them; the providers' paid notices;
// the order as U8PayInfo JSON once it is paid. Real-named minors are refused past their limits.
package stubserver;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OrderApi {

    /** Orders by id; an order is a JSON object in U8PayInfo's keys, status 1 once paid. */
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private static final Map<String, String> byPrepayId = new ConcurrentHashMap<>();

    static void register() {
        Api.route("/order/v2/create", r -> {
            AccountApi.Account account = AccountApi.account(r);
            int amount = r.optInt("amount");
            if (amount <= 0) {
                throw new Api.Refused(33101, "支付金额错误");
            }
            refuseMinor(account, amount);
            String id = "O" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            JSONObject order = new JSONObject().put("order_id", id).put("account_id", account.id)
                    .put("amount", amount).put("currency", "CNY").put("body", r.optString("body"))
                    .put("detail", r.optString("detail")).put("trade_type", r.optString("trade_type"))
                    .put("game_id", r.optInt("game_id")).put("server_id", r.optInt("server_id"))
                    .put("extension", r.optString("extension")).put("platform", r.optString("platform"))
                    .put("create_time", System.currentTimeMillis() / 1000).put("status", 0);
            orders.put(id, order);
            JSONObject data = new JSONObject().put("order_id", id);
            if ("alipay".equals(r.optString("platform"))) {
                data.put("url", "out_trade_no=" + id + "&total_amount=" + amount / 100.0 + "&subject="
                        + r.optString("body") + "&notify_url=" + StubServer.BASE + "/order/v2/paid");
            } else {
                String prepayId = "wx" + id;
                byPrepayId.put(prepayId, id);
                data.put("appid", "wx_ytsc_app").put("partnerid", "1900000001").put("prepayid", prepayId)
                        .put("package", "Sign=WXPay").put("noncestr", UUID.randomUUID().toString().replace("-", ""))
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", "stub");
            }
            return data;
        });
        Api.route("/order/v2/detail", r -> {
            JSONObject order = orders.get(r.optString("order_id"));
            if (order == null) {
                throw new Api.Refused(33201, "订单不存在");
            }
            if (order.getInt("status") != 1) {
                throw new Api.Refused(33202, "订单未支付");
            }
            return order;
        });
        // The providers' paid notice (out_trade_no from Alipay, prepay_id from WeChat).
        StubServer.routes.put("/order/v2/paid", body -> {
            try {
                JSONObject notice = new JSONObject(body);
                String id = notice.has("prepay_id") ? byPrepayId.get(notice.getString("prepay_id")) : notice.optString("out_trade_no");
                JSONObject order = id == null ? null : orders.get(id);
                if (order == null) {
                    return Api.envelope(33201, "订单不存在", null);
                }
                order.put("status", 1).put("finish_time", System.currentTimeMillis() / 1000)
                        .put("transaction_id", "T" + id);
                StubServer.log("order paid: " + id);
                return Api.envelope(200, "ok", null);
            } catch (Exception e) {
                return Api.envelope(40000, "bad notice", null);
            }
        });
    }

    /** 33102 under 8 may not pay; 33103 and 33104: 8-15 and 16-17 past their single or monthly limit (fen). */
    private static void refuseMinor(AccountApi.Account account, int amount) throws Exception {
        if (account.isRealname != 1 || account.age >= 18) {
            return;
        }
        if (account.age < 8) {
            throw new Api.Refused(33102, "未满8周岁的用户无法充值");
        }
        int month = paidTotal(account.id) + amount;
        if (account.age < 16 && (amount > 5000 || month > 20000)) {
            throw new Api.Refused(33103, "8-16周岁用户单次充值不得超过50元，每月累计不得超过200元");
        }
        if (account.age >= 16 && (amount > 10000 || month > 40000)) {
            throw new Api.Refused(33104, "16-18周岁用户单次充值不得超过100元，每月累计不得超过400元");
        }
    }

    /** What the account has paid (fen): the sum of its paid orders. */
    static int paidTotal(long accountId) throws Exception {
        int total = 0;
        for (JSONObject order : orders.values()) {
            if (order.getLong("account_id") == accountId && order.getInt("status") == 1) {
                total += order.getInt("amount");
            }
        }
        return total;
    }
}
