// Part of the stub server (stands in for the backends that can't be reached here): the parts every
// API shares, the request sign check and the response envelope.
package stubserver;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

public class Api {

    /** The sign key, the same SIGN_KEY the app ships with. */
    public static final String SIGN_KEY = setting("SIGN_KEY");
    /** The app key the real-name form requests are signed with (U8_APPKEY). */
    public static final String APP_KEY = setting("U8_APPKEY");

    /** A setting from the app's settings file. */
    public static String setting(String key) {
        Properties properties = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("src/main/assets/sdk_config.properties"), StandardCharsets.UTF_8)) {
            properties.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("settings file not readable", e);
        }
        return properties.getProperty(key, "").trim();
    }

    /** The sign rule: keys sorted, key=value joined with &, sign left out, then &key=SIGN_KEY; MD5 hex. */
    public static String sign(JSONObject request) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String key : new TreeSet<>(iterable(request))) {
            if (!key.equals("sign")) {
                sb.append(sb.length() > 0 ? "&" : "").append(key).append("=").append(request.get(key));
            }
        }
        sb.append("&key=").append(SIGN_KEY);
        return md5(sb.toString());
    }

    /** A form-urlencoded body as a sorted map. */
    public static Map<String, String> form(String body) {
        Map<String, String> form = new TreeMap<>();
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return form;
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static java.util.List<String> iterable(JSONObject json) {
        java.util.List<String> keys = new java.util.ArrayList<>();
        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    /** An API failure with its code. */
    public static class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A signed JSON route: the checked request in, the data out (null for none). */
    public interface Handler {
        Object handle(JSONObject request) throws Exception;
    }

    /** Registers a POST route that checks the sign and wraps the result in the envelope. */
    public static void route(String path, final Handler handler) {
        StubServer.routes.put(path, body -> {
            int code = 200;
            String message = "ok";
            Object data = null;
            try {
                JSONObject request = new JSONObject(body);
                if (!sign(request).equals(request.optString("sign"))) {
                    throw new Refused(40001, "签名错误");
                }
                data = handler.handle(request);
            } catch (Refused e) {
                code = e.code;
                message = e.getMessage();
                StubServer.log("refused " + path + ": " + code + " " + message);
            } catch (Exception e) {
                code = 40000;
                message = "bad request: " + e.getMessage();
            }
            return envelope(code, message, data);
        });
    }

    static String envelope(int code, String message, Object data) {
        try {
            JSONObject response = new JSONObject().put("code", code).put("message", message);
            return (data == null ? response : response.put("data", data)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
