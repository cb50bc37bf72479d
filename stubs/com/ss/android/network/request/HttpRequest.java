// Stand-in for the log-sending request SDK (outside code): POSTs a body to a URL through okhttp
// and returns the reply as text; a reply other than 2xx throws HttpException with its status.
package com.ss.android.network.request;

import com.ss.android.socialbase.basenetwork.model.HttpException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private byte[] body = new byte[0];
    private String contentEncoding;
    private String contentType;

    HttpRequest(String url) {
        this.url = url;
    }

    public void setBody(byte[] content) {
        body = content == null ? new byte[0] : content;
    }

    public void setContentEncoding(String encoding) {
        contentEncoding = encoding;
    }

    public void setContentType(String type) {
        contentType = type;
    }

    public String execute() throws IOException {
        MediaType mediaType = contentType == null || contentType.isEmpty() ? null : MediaType.parse(contentType);
        Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(mediaType, body));
        if (contentEncoding != null && !contentEncoding.isEmpty()) {
            request.header("Content-Encoding", contentEncoding);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpException(response.code(), response.message());
            }
            return response.body() == null ? "" : response.body().string();
        }
    }
}
