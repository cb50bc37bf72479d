// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2.intercept;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;

/** Sees each request on its way out and its response on the way back. */
public interface Interceptor {
    SsResponse<?> intercept(Chain chain) throws Exception;

    interface Chain {
        Request request();

        /** Hands the request to the next interceptor, the last of which sends it. */
        SsResponse<?> proceed(Request request) throws Exception;
    }
}
