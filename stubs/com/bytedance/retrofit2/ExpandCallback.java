// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2;

/** A callback that also hears of the call on its worker thread, before onResponse reaches the main thread. */
public interface ExpandCallback<T> extends Callback<T> {
    /** Runs on the worker thread with the response, before onResponse. */
    void onAsyncResponse(Call<T> call, SsResponse<T> response);

    /** Runs on the worker thread once the call is done, with its timings. */
    void onMetrics(RetrofitMetrics metrics);
}
