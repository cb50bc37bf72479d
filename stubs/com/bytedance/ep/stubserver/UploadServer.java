// Replacement for the upload server (outside service): a small HTTP server on this machine that
// issues upload credentials, checks them on each upload, stores the uploaded files in memory and
// answers their keys (video ids for videos, size and format for images). Its address is
// 127.0.0.1 (setting ep.upload.host) with the port from the setting ep.upload.port, or one chosen
// at start.
package com.bytedance.ep.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public final class UploadServer {
    /** Credentials handed to a client; the session token is what each upload must carry. */
    public static final class Credential {
        public final String accessKey;
        public final String secretKey;
        public final String sessionToken;
        public final String space;
        public final long expiresAtMillis;

        Credential(String space, long expiresAtMillis) {
            this.accessKey = "AK" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            this.secretKey = UUID.randomUUID().toString().replace("-", "");
            this.sessionToken = "ST" + UUID.randomUUID().toString().replace("-", "");
            this.space = space;
            this.expiresAtMillis = expiresAtMillis;
        }
    }

    /** One stored upload. */
    public static final class StoredObject {
        public final String key;
        public final String kind;
        public final String name;
        public final String space;
        public final byte[] bytes;
        public final String videoId;

        StoredObject(String key, String kind, String name, String space, byte[] bytes, String videoId) {
            this.key = key;
            this.kind = kind;
            this.name = name;
            this.space = space;
            this.bytes = bytes;
            this.videoId = videoId;
        }
    }

    private static UploadServer instance;

    private final HttpServer server;
    private final Map<String, Credential> credentials = new ConcurrentHashMap<>();
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    private final AtomicLong videoCounter = new AtomicLong(7000);

    private UploadServer(HttpServer server) {
        this.server = server;
        server.createContext("/upload/", this::handleUpload);
        server.createContext("/objects/", this::handleObject);
        server.start();
    }

    /** Starts the server once per process and returns it. */
    public static synchronized UploadServer start() {
        if (instance == null) {
            try {
                String host = System.getProperty("ep.upload.host", "127.0.0.1");
                int port = Integer.parseInt(System.getProperty("ep.upload.port", "0"));
                instance = new UploadServer(HttpServer.create(new InetSocketAddress(host, port), 0));
            } catch (IOException e) {
                throw new IllegalStateException("upload server could not start", e);
            }
        }
        return instance;
    }

    /** host:port, what the upload SDKs take as their upload domain. */
    public String address() {
        return server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public Credential issueCredential(String space, long lifetimeMillis) {
        Credential credential = new Credential(space, System.currentTimeMillis() + lifetimeMillis);
        credentials.put(credential.sessionToken, credential);
        return credential;
    }

    /** Stores bytes as the operator would (no credentials); answers their key under /objects/. */
    public String store(String kind, String name, byte[] bytes) {
        String key = "tos-operator/" + kind + "/" + UUID.randomUUID().toString().replace("-", "");
        objects.put(key, new StoredObject(key, kind, name, "operator", bytes, null));
        return key;
    }

    public StoredObject object(String key) {
        return objects.get(key);
    }

    public int objectCount() {
        return objects.size();
    }

    private Credential findCredential(HttpExchange exchange) {
        String[] headers = {"X-Upload-Session-Token", "Authorization", "X-Upload-Token"};
        for (String header : headers) {
            String token = exchange.getRequestHeaders().getFirst(header);
            if (token != null && credentials.containsKey(token)) {
                return credentials.get(token);
            }
        }
        return null;
    }

    private void handleUpload(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, error(10405, "upload takes POST"));
                return;
            }
            Credential credential = findCredential(exchange);
            if (credential == null) {
                answer(exchange, 401, error(10400, "unknown upload token"));
                return;
            }
            if (credential.expiresAtMillis < System.currentTimeMillis()) {
                answer(exchange, 401, error(10401, "upload token expired"));
                return;
            }
            String accessKey = exchange.getRequestHeaders().getFirst("X-Upload-Access-Key");
            if (accessKey != null && !accessKey.equals(credential.accessKey)) {
                answer(exchange, 403, error(10403, "access key does not match the token"));
                return;
            }
            byte[] bytes = readAll(exchange.getRequestBody());
            if (bytes.length == 0) {
                answer(exchange, 400, error(10402, "empty upload"));
                return;
            }
            String kind = exchange.getRequestURI().getPath().substring("/upload/".length());
            String name = query(exchange, "name");
            String key = "tos-" + credential.space + "/" + kind + "/" + UUID.randomUUID().toString().replace("-", "");
            String videoId = "video".equals(kind) ? "v0" + videoCounter.incrementAndGet() : null;
            objects.put(key, new StoredObject(key, kind, name, credential.space, bytes, videoId));

            JSONObject result = new JSONObject().put("key", key).put("size", bytes.length);
            if (videoId != null) {
                result.put("vid", videoId).put("cover_uri", key + "~cover");
            }
            if ("image".equals(kind)) {
                result.put("meta", imageMeta(name, bytes));
            }
            if ("1".equals(exchange.getRequestHeaders().getFirst("X-Upload-Encrypt"))) {
                result.put("encryption", new JSONObject().put("Uri", key + "~enc")
                        .put("SecretKey", UUID.randomUUID().toString().replace("-", ""))
                        .put("Algorithm", "AES-CTR"));
            }
            answer(exchange, 200, result);
        } catch (Exception e) {
            answer(exchange, 500, error(10500, String.valueOf(e.getMessage())));
        }
    }

    private void handleObject(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/objects/".length());
        StoredObject object = objects.get(key);
        if (object == null) {
            answer(exchange, 404, error(10404, "no such object"));
            return;
        }
        exchange.sendResponseHeaders(200, object.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(object.bytes);
        }
    }

    private static JSONObject imageMeta(String name, byte[] bytes) throws Exception {
        JSONObject meta = new JSONObject().put("size", bytes.length);
        String format = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        BufferedImage image = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (Exception ignored) {
        }
        meta.put("format", format.toLowerCase());
        meta.put("width", image != null ? image.getWidth() : 0);
        meta.put("height", image != null ? image.getHeight() : 0);
        return meta;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return "";
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private static void answer(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
