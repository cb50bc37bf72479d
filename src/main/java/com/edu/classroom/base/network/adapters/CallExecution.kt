/*
 * Executes a call synchronously each time body() is asked, using the given call the first time and
 * a clone every later time so that retries can resend. A non-2xx response throws IOException
 * naming the code and the request URL; a successful empty body returns null.
 */
package com.edu.classroom.base.network.adapters

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs a service call, a fresh copy of it for each repeat, and gives its body; an unsuccessful
 * HTTP status fails with an IOException.
 */
internal class CallExecution<T>(private val call: Call<T>) {
    private val firstUsed = AtomicBoolean(false)

    fun body(): T? {
        // compareAndSet lets exactly one caller, even among racing threads, take the original
        // call; with two retries the attempts run on call, clone, clone.
        val attempt = if (firstUsed.compareAndSet(false, true)) call else call.clone()
        val response: SsResponse<T> = attempt.execute()
        if (!response.isSuccessful) {
            throw IOException("HTTP ${response.code()} for ${attempt.request().url}")
        }
        return response.body()
    }
}
