// Stand-in for Alipay's PayTask (an outside billing service that can't be had here): every payment
// comes back cancelled by the user ("6001") unless a test sets paid; then the order string's
// notify_url is told that its out_trade_no is paid, as Alipay's server would, and "9000" comes back.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Set by a test only: payments are made. */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        System.out.println("[alipay] payV2 " + orderInfo + (paid ? " (paid)" : " (cancelled)"));
        Map<String, String> result = new HashMap<>();
        if (paid && notifyPaid(orderInfo)) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }

    private static boolean notifyPaid(String orderInfo) {
        try {
            Map<String, String> fields = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("{\"out_trade_no\":\"" + fields.get("out_trade_no") + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            boolean ok = conn.getResponseCode() == 200;
            conn.disconnect();
            return ok;
        } catch (Exception e) {
            System.out.println("[alipay] paid notice failed: " + e);
            return false;
        }
    }
}
