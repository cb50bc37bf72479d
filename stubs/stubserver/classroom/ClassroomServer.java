// Stand-in for the classroom API server (outside service): a small HTTP server on this machine that
// answers the /classroom/... endpoints the app calls, keeping rooms, users and FSM state in memory.
// Its address comes from the setting "classroom.api.host" (host:port) that start() writes; the
// channel (websocket and poll) pushes the rooms' messages. Feature parts add endpoint handler files:
// a class implementing EndpointProvider, listed in META-INF/services/stubserver.classroom.EndpointProvider.
package stubserver.classroom;

import com.squareup.wire.Message;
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

public final class ClassroomServer {
    public static final String HOST_SETTING = "classroom.api.host";

    /** Answers one request; returns the Wire message (or the raw bytes) written as the response body. */
    public interface Endpoint {
        Object handle(Call call) throws IOException;
    }

    private static ClassroomServer running;

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final ClassroomRooms rooms = new ClassroomRooms();

    private ClassroomServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        new RoomEndpoints().register(this);
        new ChannelEndpoints().register(this);
        for (EndpointProvider provider : ServiceLoader.load(EndpointProvider.class)) {
            provider.register(this);
        }
        http.start();
        ChannelSocket socket = new ChannelSocket(rooms);
        try {
            frontierUrl = socket.open();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        rooms.addPushListener(socket);
    }

    /** Starts the server once per process and points the setting at it. */
    public static synchronized ClassroomServer start() throws IOException {
        if (running == null) {
            running = new ClassroomServer();
            System.setProperty(HOST_SETTING, running.host());
        }
        return running;
    }

    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Where a room's members reach its channel: the websocket (frontier), the priority poll that
     * backs it up and the general poll url.
     */
    public edu.drariza.common.ChannelConfig channelConfig(String roomId) {
        String pollUrl = "http://" + host() + "/classroom/channel/v1/poll/?room_id=" + roomId;
        return new edu.drariza.common.ChannelConfig.Builder()
                .frontier_url(frontierUrl + "?room_id=" + roomId)
                .backup_frontier_url(pollUrl)
                .short_poll_url(java.util.List.of(pollUrl))
                .build();
    }

    /** The websocket channel's url, without its query. */
    private String frontierUrl;

    public ClassroomRooms rooms() {
        return rooms;
    }

    public void route(String path, Endpoint endpoint) {
        endpoints.put(normalize(path), endpoint);
    }

    private static String normalize(String path) {
        return path.endsWith("/") ? path : path + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            Endpoint endpoint = endpoints.get(normalize(ex.getRequestURI().getPath()));
            if (endpoint == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body;
            try {
                Object answer = endpoint.handle(new Call(ex));
                body = answer instanceof byte[] ? (byte[]) answer : ((Message<?, ?>) answer).encode();
            } catch (RuntimeException e) {
                byte[] text = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, text.length);
                ex.getResponseBody().write(text);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/x-protobuf");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** One request: its query, the caller named by the Classroom-Token header, and its body. */
    public static final class Call {
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> token = new LinkedHashMap<>();
        public final byte[] body;

        Call(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery(), "&", query);
            parse(ex.getRequestHeaders().getFirst("Classroom-Token"), ";", token);
            body = readAll(ex.getRequestBody());
            if ("application/x-www-form-urlencoded".equals(ex.getRequestHeaders().getFirst("Content-Type"))) {
                parse(new String(body, StandardCharsets.UTF_8), "&", query);
            }
        }

        public String userId() {
            return token.getOrDefault("user_id", query.getOrDefault("user_id", ""));
        }

        public String deviceId() {
            return query.getOrDefault("device_id", "");
        }

        public <T> T body(com.squareup.wire.ProtoAdapter<T> adapter) throws IOException {
            return adapter.decode(body);
        }

        private static void parse(String text, String separator, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split(separator)) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    into.put(URLDecoder.decode(pair.substring(0, eq).trim(), StandardCharsets.UTF_8),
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
