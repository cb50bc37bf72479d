// Replacement for the app's HTTP API (outside service): a small HTTP server on this machine (127.0.0.1,
// a port chosen at start) that answers the API paths the app calls, from state it keeps in memory.
// start() writes its address into the setting "ep.api.host" (host:port), which the app's network layer
// reads to send its API requests here, and into "classroom.settings.host", where the classroom fetches its
// settings. Each part adds its own routes: a class implementing RouteProvider, listed in
// META-INF/services/stubserver.api.RouteProvider. Answers come in the API's envelope:
// {"status_code":0,"err_code":0,"message":"success","prompt":"","data":...}.
package stubserver.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {
    public static final String HOST_SETTING = "ep.api.host";
    public static final String CLASSROOM_SETTINGS_HOST_SETTING = "classroom.settings.host";

    /** Answers one request with the data of the envelope (a JSONObject, JSONArray, text, number or null). */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A failure the API reports in its envelope: a non-zero status and its message. */
    public static final class ApiError extends Exception {
        public final int statusCode;

        public ApiError(int statusCode, String message) {
            super(message);
            this.statusCode = statusCode;
        }
    }

    private static ApiServer running;

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Object> state = new ConcurrentHashMap<>();

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        for (RouteProvider provider : ServiceLoader.load(RouteProvider.class)) {
            provider.register(this);
        }
        http.start();
    }

    /** Starts the server once per process and points the setting at it. */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            running = new ApiServer();
            System.setProperty(HOST_SETTING, running.host());
            // its settings service also answers the classroom's settings (ShellRoutes)
            System.setProperty(CLASSROOM_SETTINGS_HOST_SETTING, running.host());
        }
        return running;
    }

    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    /** The state a part keeps under its key, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T state(String key, Supplier<T> initial) {
        return (T) state.computeIfAbsent(key, k -> initial.get());
    }

    private static String normalize(String path) {
        return path.endsWith("/") ? path : path + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            Handler handler = routes.get(normalize(ex.getRequestURI().getPath()));
            int httpStatus = 200;
            JSONObject envelope;
            try {
                if (handler == null) {
                    httpStatus = 404;
                    throw new ApiError(404, "no such api: " + ex.getRequestURI().getPath());
                }
                Object data = handler.handle(new Call(ex));
                envelope = envelope(0, "success", data == null ? JSONObject.NULL : data);
            } catch (ApiError error) {
                envelope = envelope(error.statusCode, error.getMessage(), JSONObject.NULL);
            } catch (RuntimeException error) {
                httpStatus = 500;
                envelope = envelope(500, String.valueOf(error), JSONObject.NULL);
            }
            byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(httpStatus, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static JSONObject envelope(int statusCode, String message, Object data) {
        try {
            return new JSONObject().put("status_code", statusCode).put("err_code", statusCode).put("message", message)
                    .put("prompt", statusCode == 0 ? "" : message).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: its method, path, parameters (query and form) and body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery(), params);
            byte[] raw = readAll(ex.getRequestBody());
            body = new String(raw, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            }
        }

        public String param(String name, String defaultValue) {
            return params.getOrDefault(name, defaultValue);
        }

        private static void parse(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
