// Stand-in for the upload SDKs' network core (outside code): sends one file to the upload server
// replacement over HTTP and parses its JSON answer. Shared by the com.ss.ttuploader and
// com.ss.bduploader stand-ins.
package com.ss.ttuploader;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import org.json.JSONObject;

public final class UploadTransport {
    /** Told of the bytes written so far while the body goes out. */
    public interface Progress {
        void onBytesSent(long sent, long total);
    }

    /** A refused or broken upload, with the server's error code (-1 when it gave none). */
    public static final class Failure extends IOException {
        public final long code;

        Failure(long code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static long codeOf(Exception e) {
        return e instanceof Failure ? ((Failure) e).code : -1;
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private volatile Call call;

    /**
     * POSTs the bytes to http://domain/upload/kind; the domain may carry a port. Returns the
     * server's JSON answer or throws with its error text.
     */
    public JSONObject upload(String domain, String kind, String name, byte[] bytes,
                             Map<String, String> headers, final Progress progress) throws IOException {
        if (domain == null || domain.isEmpty()) {
            throw new IOException("no upload domain");
        }
        final MediaType type = MediaType.parse("application/octet-stream");
        final byte[] body = bytes;
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return body.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                int chunk = 64 * 1024;
                for (int offset = 0; offset < body.length; offset += chunk) {
                    int count = Math.min(chunk, body.length - offset);
                    sink.write(body, offset, count);
                    if (progress != null) {
                        progress.onBytesSent(offset + count, body.length);
                    }
                }
            }
        };
        String host = domain.replaceFirst("^https?://", "");
        Request.Builder builder = new Request.Builder()
                .url("http://" + host + "/upload/" + kind + "?name=" + (name == null ? "" : name))
                .post(requestBody);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        call = CLIENT.newCall(builder.build());
        try (Response response = call.execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                long code = -1;
                try {
                    code = new JSONObject(text).optLong("code", -1);
                } catch (Exception ignored) {
                }
                throw new Failure(code, "upload refused: " + response.code() + " " + text);
            }
            try {
                return new JSONObject(text);
            } catch (Exception e) {
                throw new IOException("bad upload answer: " + text);
            }
        }
    }

    public void cancel() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public static byte[] readFile(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no file path");
        }
        return java.nio.file.Files.readAllBytes(new File(path).toPath());
    }
}
