/*
 * Runs a subclass's openStream on a background thread pool and hands the resulting stream and
 * length to a FetchCallback. fetch submits doFetch and registers a canceller on the
 * ProducerContext, so releasing the context cancels the task. The stream is closed as soon as
 * onResponse returns, so callbacks must read it synchronously.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils.network

import com.edu.classroom.base.thread.NamedThreadFactory
import com.edu.classroom.courseware.api.imagepipeline.listener.ReleaseCallback
import com.edu.classroom.courseware.api.imagepipeline.producers.ProducerContext
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

abstract class AbstractNetworkFetcher : NetworkFetcher {

    /**
     * Created on the first fetch. Each fetcher instance gets its own pool, sized to the processor
     * count plus one: 9 threads on an 8-core device.
     */
    private val executor: ExecutorService by lazy {
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1, NamedThreadFactory("AbstractNetworkFetcher"))
    }

    abstract fun openStream(url: String): Pair<InputStream?, Long?>?

    override fun fetch(context: ProducerContext, callback: FetchCallback) {
        val future = executor.submit {
            doFetch(context, callback)
        }
        context.addReleaseCallback(FutureCanceller(future, callback))
    }

    private fun doFetch(context: ProducerContext, callback: FetchCallback) {
        var inputStream: InputStream? = null
        try {
            val pair = openStream(context.producerContext.url)
            inputStream = pair?.run { first }
            if (inputStream == null) {
                callback.onFailure(Exception("fetch"))
                return
            } else {
                // A null length becomes -1, the same value used when the size is unknown.
                val length = pair?.run { second } ?: -1L
                callback.onResponse(inputStream, length)
            }
        } catch (e: Exception) {
            callback.onFailure(e)
        } finally {
            inputStream?.run {
                try {
                    close()
                } catch (e: IOException) {
                }
            }
        }
    }

    class FutureCanceller(private val future: Future<*>, private val callback: FetchCallback) : ReleaseCallback {
        override fun onRelease() {
            // cancel returns true only when the task had not finished, so onCancel fires at most
            // once and never after a completed fetch.
            if (future.cancel(true)) {
                callback.onCancel()
            }
        }
    }
}
