// Stand-in for the base network utilities of the socialbase SDK (outside code), written from their callers.
package com.ss.android.socialbase.basenetwork.model;

import java.io.IOException;

/** A response with a status outside 2xx. */
public class HttpException extends IOException {
    private final int statusCode;

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
