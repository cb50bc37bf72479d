// Stand-in for the network library under com.bytedance.frameworks.baselib.network (outside code), written from its callers.
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

/** The server answered with a status outside 2xx. */
public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
