// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2;

/** Timings of one call, in milliseconds of the wall clock. */
public class RetrofitMetrics {
    public long callStartTime;
    public long callEndTime;
}
