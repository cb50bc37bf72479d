// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Request;

/** One request to a service method; it runs once, now (execute) or on a worker thread (enqueue). */
public interface Call<T> {
    SsResponse<T> execute() throws Exception;

    /** Runs on a worker thread; the callback's onResponse and onFailure run on the main thread. */
    void enqueue(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    Request request();

    /** A new call with the same request, that has not run yet. */
    Call<T> clone();
}
