// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2.client;

import java.io.IOException;

/** Sends a request over the network. */
public interface Client {
    Response execute(Request request) throws IOException;

    /** Hands a Retrofit the client for each call. */
    interface Provider {
        Client get();
    }
}
