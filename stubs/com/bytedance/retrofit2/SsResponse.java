// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Response;

import java.util.List;

/** A response with its body converted to the service method's type. */
public final class SsResponse<T> {
    private final Response rawResponse;
    private final T body;

    public SsResponse(Response rawResponse, T body) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    public Response raw() {
        return rawResponse;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse.getStatus();
    }

    public List<Header> headers() {
        return rawResponse.getHeaders();
    }

    public boolean isSuccessful() {
        return rawResponse.getStatus() >= 200 && rawResponse.getStatus() < 300;
    }
}
