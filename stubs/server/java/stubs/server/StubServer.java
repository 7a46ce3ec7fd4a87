// Stand-in for the app's web service, which can't be had here: a small in-memory HTTP server on
// 127.0.0.1 for the tests and the start. Each path answers from its input and the seed data in
// seed.json beside it, in the one protocol that ServiceClient speaks: a form POST in, a JSON object
// {"status": ..., "message": ..., ...data} out. A GET returns a file that a route has stored.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;

public class StubServer {

    /** Answers one path. */
    public interface Route {
        JSONObject answer(Map<String, String> params) throws Exception;
    }

    /** The seed data, changed in place as requests come in. */
    public final JSONObject data;
    /** Files served to GET requests, by path. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private StubServer() throws Exception {
        data = new JSONObject(read(StubServer.class.getResourceAsStream("seed.json")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        AccountRoutes.register(this);
        OperatorRoutes.register(this);
        SettingsRoutes.register(this);
        GetOperatorRoutes.register(this);
        EkoRoutes.register(this);
        PaymentRoutes.register(this);
        DmtRoutes.register(this);
        RegisterRoutes.register(this);
        ProfileRoutes.register(this);
        KycRoutes.register(this);
        HomeRoutes.register(this);
    }

    /** Starts a server with fresh seed data on a free port. */
    public static StubServer start() throws Exception {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Serves to GET requests the file beside seed.json whose path each item of the seeded array holds in pathKey. */
    public void serveSeeded(String array, String pathKey) throws Exception {
        JSONArray items = data.getJSONArray(array);
        for (int i = 0; i < items.length(); i++) {
            String path = items.getJSONObject(i).getString(pathKey);
            files.put(path, StubServer.class.getResourceAsStream(path.substring(1)).readAllBytes());
        }
    }

    /** Registers the answer to the path whose last segment is name. */
    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /**
     * The setting that points the app at this server: every non-final URL field of AppConfig that
     * begins with AppConfig.baseUrl now begins with this server's address instead.
     */
    public void pointAppAt() throws IllegalAccessException {
        String oldBase = AppConfig.baseUrl;
        for (Field field : AppConfig.class.getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == String.class) {
                String value = (String) field.get(null);
                if (value != null && value.startsWith(oldBase)) {
                    field.set(null, address() + value.substring(oldBase.length()));
                }
            }
        }
    }

    public static JSONObject reply(String status, String message) throws Exception {
        return new JSONObject().put("status", status).put("message", message);
    }

    /** The user that the request's api token belongs to, or null. */
    public JSONObject userByToken(Map<String, String> params) {
        return find(data.optJSONArray("users"), "apiToken", params.get(AppConfig.apiTokenKey));
    }

    /** The first object of the array whose key holds value, or null. */
    public static JSONObject find(JSONArray array, String key, String value) {
        for (int i = 0; array != null && value != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && value.equals(item.optString(key, null))) {
                return item;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            if (exchange.getRequestMethod().equals("GET")) {
                body = files.get(path);
                type = "application/octet-stream";
                if (body == null) {
                    body = new byte[0];
                    code = 404;
                }
            } else {
                Route route = routes.get(path.substring(path.lastIndexOf('/') + 1));
                JSONObject answer;
                synchronized (this) {
                    answer = route == null ? reply("FAILED", "Unknown path " + path)
                            : route.answer(form(read(exchange.getRequestBody())));
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            code = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
