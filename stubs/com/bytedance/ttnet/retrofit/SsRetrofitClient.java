// Stand-in for the TTNet network SDK under com.bytedance.ttnet (outside code), written from its callers.
package com.bytedance.ttnet.retrofit;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.http.RequestContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import okio.BufferedSink;

/**
 * Sends requests with OkHttp. Cookies go through the process-wide java.net CookieHandler (a
 * CookieManager is installed when there is none), so the web screens can copy them; a request with
 * no cookie of its own gets those the app's CookieShareInterceptor shares.
 */
public class SsRetrofitClient implements Client {
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    static {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }

    @Override
    public Response execute(Request request) throws IOException {
        OkHttpClient client = BASE_CLIENT;
        if (request.getExtraInfo() instanceof RequestContext) {
            RequestContext context = (RequestContext) request.getExtraInfo();
            OkHttpClient.Builder builder = BASE_CLIENT.newBuilder().followRedirects(context.followRedirects);
            if (context.connectTimeout > 0) {
                builder.connectTimeout(context.connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (context.readTimeout > 0) {
                builder.readTimeout(context.readTimeout, TimeUnit.MILLISECONDS);
            }
            if (context.writeTimeout > 0) {
                builder.writeTimeout(context.writeTimeout, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }

        URI uri = URI.create(request.getUrl());
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        String contentType = null;
        boolean hasCookie = false;
        for (Header header : request.getHeaders()) {
            if (header.getName() == null || header.getName().isEmpty() || header.getValue() == null) {
                continue;
            }
            if ("Content-Type".equalsIgnoreCase(header.getName())) {
                contentType = header.getValue();
                continue;
            }
            hasCookie |= "Cookie".equalsIgnoreCase(header.getName());
            builder.addHeader(header.getName(), header.getValue());
        }
        if (!hasCookie) {
            for (String cookie : cookiesFor(uri)) {
                builder.addHeader("Cookie", cookie);
            }
        }
        builder.method(request.getMethod(), requestBody(request, contentType));

        okhttp3.Response response = client.newCall(builder.build()).execute();
        CookieHandler handler = CookieHandler.getDefault();
        if (handler != null) {
            handler.put(uri, response.headers().toMultimap());
        }
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody body = response.body();
        TypedInput typedInput = null;
        if (body != null) {
            String mimeType = body.contentType() != null ? body.contentType().toString() : null;
            typedInput = request.isResponseStreaming() ? new StreamTypedInput(body, mimeType)
                    : new TypedByteArray(mimeType, readBody(body, request.getMaxLength()));
        }
        return new Response(response.request().url().toString(), response.code(), response.message(), headers, typedInput);
    }

    private static RequestBody requestBody(Request request, String contentType) {
        final TypedOutput body = request.getBody();
        if (body == null) {
            return HttpMethod.requiresRequestBody(request.getMethod()) ? RequestBody.create(null, new byte[0]) : null;
        }
        final MediaType mediaType = MediaType.parse(contentType != null ? contentType : body.mimeType());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return body.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink.outputStream());
            }
        };
    }

    private static List<String> cookiesFor(URI uri) throws IOException {
        List<String> cookies = new ArrayList<>();
        CookieHandler handler = CookieHandler.getDefault();
        if (handler != null) {
            Map<String, List<String>> found = handler.get(uri, new HashMap<String, List<String>>());
            if (found.get("Cookie") != null) {
                cookies.addAll(found.get("Cookie"));
            }
        }
        NetworkParams.CookieShareInterceptor shareInterceptor = NetworkParams.getCookieShareInterceptor();
        if (cookies.isEmpty() && shareInterceptor != null) {
            try {
                List<String> shared = shareInterceptor.shareCookie(android.webkit.CookieManager.getInstance(), handler, uri);
                if (shared != null) {
                    cookies.addAll(shared);
                }
            } catch (RuntimeException e) {
                // the WebView cookie store is not there in every process; the request goes without
            }
        }
        return cookies;
    }

    /** Reads the whole body; past maxLength bytes (when positive) the read fails. */
    private static byte[] readBody(ResponseBody body, int maxLength) throws IOException {
        try {
            byte[] bytes = body.bytes();
            if (maxLength > 0 && bytes.length > maxLength) {
                throw new IOException("Response body is longer than " + maxLength + " bytes");
            }
            return bytes;
        } finally {
            body.close();
        }
    }

    /** A response body left open for the caller to read and close. */
    private static final class StreamTypedInput implements TypedInput {
        private final ResponseBody body;
        private final String mimeType;

        StreamTypedInput(ResponseBody body, String mimeType) {
            this.body = body;
            this.mimeType = mimeType;
        }

        @Override
        public String mimeType() {
            return mimeType;
        }

        @Override
        public long length() {
            return body.contentLength();
        }

        @Override
        public InputStream in() {
            return body.byteStream();
        }
    }
}
