/*
 * Turns producer events into monitoring events under "classroom_courseware_resource_service". A
 * start event from the memory, disk or PDF-conversion producer counts as a fetch success only when
 * its map marks the cache as used. A start event from "NetFetchProducer" always counts as a
 * success and also reports a successful net download, while a failure from it reports a failed
 * one. When the map holds a parsable produce time, it goes into the metric object, and every
 * failure from any producer is also logged.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener

import android.os.Bundle
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest2
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import org.json.JSONObject

/**
 * 所有 fetch success 类型：
 *
 * net_pdf
 *
 * disk_pdf
 *
 * net_image
 *
 * disk_image
 *
 * memory_image
 */
class ImageFetchSdkReporter : ProducerListener {

    private fun reportFetchResult(request: ImageRequest2, successType: String, produceTime: Long?) {
        // A null moduleTag is reported as "known". The metric is null when no produce time could
        // be parsed, so the event then carries only its category.
        val category = JSONObject()
                .put("pipeline_request_module_tag", request.moduleTag ?: "known")
                .put("pipeline_fetch_success_type", successType)
        val metric = produceTime?.let {
            JSONObject()
                    .put("pipeline_produce_time", produceTime)
        }
        SdkMonitor.monitorEvent("classroom_courseware_resource_service", category, metric)
    }

    private fun reportNetDownload(request: ImageRequest2, isNetDownloadSuccess: Boolean, netDownloadTime: Long?) {
        // An empty extension is reported as "image", and any other extension is reported as "pdf".
        val mimeType = if (request.extension == "") {
            "image"
        } else {
            "pdf"
        }
        val category = JSONObject()
                .put("pipeline_request_module_tag", request.moduleTag
                        ?: "known")
                .put("pipeline_fetch_net_download_type", mimeType)
                .put("pipeline_fetch_net_download_result", if (isNetDownloadSuccess) 1 else 0)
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
            "MemoryCacheBitmapProducer" -> {
                val isMemoryCacheUsed = map?.get("memory_cache_used")
                // Only the exact value "1" counts. Any other value, a missing key or a null map
                // reports nothing for this producer.
                if (isMemoryCacheUsed != null && isMemoryCacheUsed == "1") {
                    val successType = "memory_image"
                    reportFetchResult(request, successType, getProduceTime(map))
                }
            }
            "DiskBitmapFetchProducer" -> {
                val isDiskCacheUsed = map?.get("disk_cache_used")
                if (isDiskCacheUsed != null && isDiskCacheUsed == "1") {
                    val successType = "disk_image"
                    reportFetchResult(request, successType, getProduceTime(map))
                }
            }
            "SinglePdfConvert2BitmapProducer" -> {
                val isDiskCacheUsed = map?.get("disk_pdf_cache_used")
                if (isDiskCacheUsed != null && isDiskCacheUsed == "1") {
                    val successType = "disk_pdf"
                    reportFetchResult(request, successType, getProduceTime(map))
                }
            }
            "NetFetchProducer" -> {
                // The same extension rule as in reportNetDownload applies, so a request with an
                // empty extension becomes "net_image". Both reports below get the same parsed
                // produce time.
                val successType = if (request.extension == "") {
                    "net_image"
                } else {
                    "net_pdf"
                }

                reportFetchResult(request, successType, getProduceTime(map))
                reportNetDownload(request, true, getProduceTime(map))
            }
        }
    }

    override fun onProducerFailure(request: ImageRequest2, producerName: String, throwable: Throwable?, map: Map<String, String>?) {

        when (producerName) {
            "NetFetchProducer" -> {
                reportNetDownload(request, false, getProduceTime(map))
            }
        }
        // This runs for failures from every producer, not only the net one, so each failure is
        // logged with its message, url and producer name.
        CoursewareLogger.INSTANCE.e("", throwable, Bundle().apply {
            putString("error_msg", throwable?.message)
            putString("url", request.url)
            putString("producerName", producerName)
        })
    }
}
