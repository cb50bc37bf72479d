// Stand-in for the network library under com.bytedance.frameworks.baselib.network (outside code), written from its callers.
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

import com.bytedance.ttnet.http.HttpRequestInfo;

import java.io.IOException;

/** A failure in the network engine, with the status and the request information it had. */
public class CronetIOException extends IOException {
    private final int statusCode;
    private final HttpRequestInfo requestInfo;

    public CronetIOException(String message, int statusCode, HttpRequestInfo requestInfo) {
        super(message);
        this.statusCode = statusCode;
        this.requestInfo = requestInfo;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public HttpRequestInfo getRequestInfo() {
        return requestInfo;
    }
}
