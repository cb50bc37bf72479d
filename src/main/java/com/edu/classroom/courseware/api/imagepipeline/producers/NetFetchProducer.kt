/*
 * Downloads a request's resource over the network into a File and hands that file to the consumer.
 * produceResults records a start time, builds a FileDownloader over the pipeline's shared network
 * fetcher, and starts the download with a callback made by createFetchListener. The callback
 * reports success or failure, with the elapsed time, to the optional listener and to the context's
 * listener, then passes the file or the error on to the consumer. On failure, NetFetcherException
 * errors also go to DiskSpaceClearHandler, and two error codes are sent to the error reporter.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import android.os.SystemClock
import com.edu.classroom.courseware.api.imagepipeline.CoursewarePipeline
import com.edu.classroom.courseware.api.imagepipeline.listener.putProduceTime
import com.edu.classroom.courseware.api.imagepipeline.listener.toProduceTimeMap
import com.edu.classroom.courseware.api.imagepipeline.utils.network.FileDownloadCallback
import com.edu.classroom.courseware.api.imagepipeline.utils.network.FileDownloader
import com.edu.classroom.courseware.api.imagepipeline.utils.network.NetFetcherException
import com.edu.classroom.courseware.api.provider.CoursewareErrorReporter
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import org.json.JSONObject
import java.io.File

/**
 * 这个类是真正进行网络拉取的类
 */
class NetFetchProducer(private var listener: ProducerContextListener?) :
    Producer<File> {

    val producerName: String
        get() = "NetFetchProducer"

    /**
     * Set on each produceResults call and read by both callbacks to compute elapsed time; there is
     * one value per instance, so overlapping fetches on the same producer measure from the latest
     * start.
     */
    private var startTimeMs: Long = 0

    override fun produceResults(consumer: Consumer2<File>, context: ProducerContext) {
        CoursewareLogger.INSTANCE.d("NetFetchProducer#produceResults start")
        startTimeMs = SystemClock.uptimeMillis()
        val imageRequest = context.producerContext
        val networkFetcher = CoursewarePipeline.networkFetcher
        val downloader = FileDownloader(networkFetcher)
        val callback = createFetchListener(context, consumer)
        downloader.download(context, callback)
        listener?.onStart(imageRequest)
    }

    private fun createFetchListener(context: ProducerContext, consumer: Consumer2<File>):
            FileDownloadCallback {
        val imageRequest = context.producerContext
        return object : FileDownloadCallback {
            override fun onSuccess(
                request: ImageRequest2,
                file: File
            ) {
                CoursewareLogger.INSTANCE.d("NetFetchProducer#generateListener onSuccessed request:$request")
                listener?.onSuccess(request)
                // Success is recorded with result "1", the elapsed time and the file's byte
                // length, and is delivered through onProducerStart rather than a separate success
                // event.
                val extraMap = hashMapOf("fetch_net_resource_result" to "1")
                val durationTime = SystemClock.uptimeMillis() - startTimeMs
                putProduceTime(extraMap, durationTime)
                extraMap["fetch_net_bytes"] = "${file.length()}"
                context.listener.onProducerStart(request, producerName, extraMap)
                consumer.onNewResult(file)
            }

            override fun onFailure(exception: Throwable?) {
                // onFailure receives no request, so the request captured from the context is
                // reported instead.
                CoursewareLogger.INSTANCE.d("NetFetchProducer#generateListener onFailed request:$imageRequest")
                listener?.onFailure(imageRequest)
                // Error reporting runs before the consumer is told, and it swallows its own
                // exceptions, so it cannot keep the failure from reaching the consumer.
                reportFetchError(context, exception)
                // A null cause is replaced here so that the context listener and the consumer
                // always get a non-null Throwable.
                val ex = exception ?: RuntimeException("Downloader download failed")
                val durationTime = SystemClock.uptimeMillis() - startTimeMs
                context.listener.onProducerFailure(imageRequest, producerName, ex, toProduceTimeMap(durationTime))
                consumer.onFailure(ex)
            }

        }

    }

    private fun reportFetchError(context: ProducerContext, ex: Throwable?) {
        // Only NetFetcherException is reported; any other exception skips both the disk-space
        // handler and the error reporter.
        if (ex !is NetFetcherException) {
            return
        }
        DiskSpaceClearHandler.onError(context, ex)
        try {
            // Only codes 10003 and 10020 are reported, mapped to 8206 and 8203 respectively; any
            // other code produces no report.
            when (ex.errorCode) {
                10003 -> {
                    val errorInfo = JSONObject()
                        .put("courseware_static_download_error_code", ex.errorCode)
                    CoursewareErrorReporter.fillErrorJson(
                        8206, errorInfo, null, ex
                    )
                }
                10020 -> {
                    val errorInfo = JSONObject()
                        .put("courseware_static_download_error_code", ex.errorCode)
                    CoursewareErrorReporter.fillErrorJson(
                        8203, errorInfo, null, ex
                    )
                }
            }
        } catch (ignore: Exception) {
        }
    }
}
