/*
 * Reports the outcome of each network fetch. A start event from "NetFetchProducer" is sent as
 * result 1 and a failure from it as result 0, both with the produce time from the event map when
 * it parses. Each report also logs the request url, and failures from any producer are logged with
 * their message.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener

import android.os.Bundle
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest2
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import org.json.JSONObject

/**
 * 记录所有网络拉取请求的结果与耗时
 */
class NetFetchSdkReporter : ProducerListener {

    private fun reportNetFetch(request: ImageRequest2, isNetDownloadSuccess: Boolean, netDownloadTime: Long?) {
        // The result key here differs from the one ImageFetchSdkReporter uses, while the event
        // name and the download time key are the same.
        val category = JSONObject()
                .put("pipeline_request_module_tag", request.moduleTag ?: "known")
                .put("pipeline_prefetch_net_download_result", if (isNetDownloadSuccess) 1 else 0)
        val url = request.url

        val metric = netDownloadTime?.let {
            JSONObject()
                    .put("pipeline_fetch_net_download_time", netDownloadTime)
        }
        CoursewareLogger.INSTANCE.i("", Bundle().apply {
            putString("url", url)
        })
        SdkMonitor.monitorEvent("classroom_courseware_resource_service", category, metric, null)
    }

    override fun onProducerStart(request: ImageRequest2, producerName: String, map: Map<String, String>?) {
        when (producerName) {
            "NetFetchProducer" -> {
                reportNetFetch(request, true, getProduceTime(map))
            }
        }
    }

    override fun onProducerFailure(request: ImageRequest2, producerName: String, throwable: Throwable?, map: Map<String, String>?) {
        when (producerName) {
            "NetFetchProducer" -> {
                reportNetFetch(request, false, getProduceTime(map))
            }
        }
        CoursewareLogger.INSTANCE.e("", throwable, Bundle().apply {
            putString("error_msg", throwable?.message)
            putString("url", request.url)
            putString("producerName", producerName)
        })
    }
}
