// Stand-in for every backend the app calls (none can be reached here): one small HTTP server on
// this machine, in-memory state. Tests and the start runner start it in-process; the shipped
// settings point every service address at it (http://127.0.0.1:18080).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.utils.U8HttpUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class StubServer {

    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT;

    /** A route: the request body in, the response body out. */
    public interface Route extends Function<String, String> {
    }

    /** Static files by path: the CDN manifest, the version file and the game script. */
    public static final Map<String, String> files = new ConcurrentHashMap<>();
    /** Binary files served under /download/NAME, with Range requests answered 206. */
    public static final Map<String, byte[]> downloads = new ConcurrentHashMap<>();
    /** Set by a test: answer Range requests with the whole file (200), as servers without range support do. */
    public static volatile boolean ignoreRange;
    /** POST routes by path. */
    public static final Map<String, Route> routes = new ConcurrentHashMap<>();

    private static HttpServer server;
    private static final AtomicInteger inFlight = new AtomicInteger();
    private static volatile long lastActivity;

    static {
        resetFiles();
        AccountApi.register();
        OrderApi.register();
        ReportApi.register();
        try {
            RealNameApi.register();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The CDN files as shipped: the manifest names the version file, which names game script 1. */
    public static void resetFiles() {
        files.clear();
        files.put("/cdnMgr.json", "{\"com.obvelix.ytsc_new\":\"" + BASE + "/version.json\"}");
        files.put("/version.json", "{\"index\":\"1\",\"cdn\":\"" + BASE + "/game/\"}");
        files.put("/game/index1.js", "console.log('game 1');");
        files.put("/agreement/user", "<html><body>用户协议</body></html>");
        files.put("/service", "<html><body>在线客服</body></html>");
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        log("listening on " + BASE);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            log("stopped");
        }
    }

    /** Whether a request is being served, or one ended after that time. */
    public static boolean activeSince(long time) {
        return inFlight.get() > 0 || lastActivity > time;
    }

    static void log(String msg) {
        System.out.println("[stub-server] " + msg);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            serve(exchange);
        } finally {
            lastActivity = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/download/")) {
            download(exchange, downloads.get(path.substring("/download/".length())));
            return;
        }
        String body = U8HttpUtils.readText(exchange.getRequestBody());
        log(exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
        int code = 200;
        String response;
        Route route = routes.get(path);
        if (route != null) {
            response = route.apply(body);
        } else if (files.containsKey(path)) {
            response = files.get(path);
        } else {
            code = 404;
            response = "not found";
        }
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void download(HttpExchange exchange, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        log("GET " + exchange.getRequestURI().getPath() + (range == null ? "" : " " + range));
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int start = 0;
        int end = file.length - 1;
        int code = 200;
        if (range != null && range.startsWith("bytes=") && !ignoreRange) {
            String[] bounds = range.substring("bytes=".length()).split("-");
            start = Integer.parseInt(bounds[0]);
            end = bounds.length > 1 && !bounds[1].isEmpty() ? Math.min(end, Integer.parseInt(bounds[1])) : end;
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(code, end - start + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file, start, end - start + 1);
        }
    }
}
