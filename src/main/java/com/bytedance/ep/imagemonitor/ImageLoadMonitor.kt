/*
 * Reports image-load telemetry as a Fresco load listener. onSubmit sends status 0 for
 * "super_image_load_state", onFinish sends status 1, and onImageReleased sends status 2 with the
 * elapsed time. In between, onFinish reports network success or failure with error details, then
 * reports durations from successful loads. A URL held in preloadedUrls gets one extra
 * preloaded-duration report and is then removed from the set.
 */
package com.bytedance.ep.imagemonitor

import com.bytedance.common.utility.Logger
import com.bytedance.ep.business_utils.monitor.LaunchTimings
import com.bytedance.ep.business_utils.monitor.MonitorHelper
import com.bytedance.ep.uikit.image.FrescoHelper

object ImageLoadMonitor : FrescoHelper.ImageLoadListener {

    private val preloadedUrls = HashSet<String>()


    override fun onSubmit(url: String?, payload: Any?) {
        MonitorHelper.reportStatusRateMap("super_image_load_state", 0, null)
    }

    /**
     * On failure the map gets the urls string and, if a throwable exists, its message or else its
     * first stack frame. On success the map stays empty unless the load was slow.
     */
    override fun onFinish(isSuccess: Boolean, costTime: Long, extra: String, firstUrl: String, throwable: Throwable?) {
        val mapErrorMsg = LinkedHashMap<String, Any>()
        if (!isSuccess) {
            mapErrorMsg["urls"] = extra
            if (throwable != null) {
                if (!throwable.message.isNullOrEmpty()) {
                    mapErrorMsg["throw"] = throwable.message.orEmpty()
                } else if (throwable.stackTrace.isNotEmpty()) {
                    mapErrorMsg["throw"] = throwable.stackTrace[0]?.toString().orEmpty()
                }
            }
        }
        MonitorHelper.reportStatusRateMap("super_image_load_network", if (isSuccess) { 0 } else { 1 }, mapErrorMsg)

        if (isSuccess && costTime > 0) {
            // The same map is reused for the duration reports, so 7000 ms is reported with urls
            // attached, while 3000 ms is reported with an empty map.
            if (costTime > 5 * 1000) {
                mapErrorMsg["urls"] = extra
            }
            if(costTime < 30 * 1000) {
                //这里上报做了限制,超过30s就不上报了
                MonitorHelper.reportDurationValue("super_image_load_time", costTime.toFloat(), mapErrorMsg)
                // Removing the URL after reporting means a preloaded URL produces at most one
                // preloaded-duration report until it is added again.
                if (preloadedUrls.contains(firstUrl)) {
                    MonitorHelper.reportDurationValue("super_preloaded_image_load_time", costTime.toFloat(), mapErrorMsg)
                    preloadedUrls.remove(firstUrl)
                }
            }
        }
        Logger.e("ImageLoadMonitorHelper", "image load $isSuccess and duration is $costTime")
        MonitorHelper.reportStatusRateMap("super_image_load_state", 1, null)
        LaunchTimings.getApplicationToImageKey()
    }

    override fun onImageReleased(url: String?, isSuccess: Boolean, useTime: Long) {
        val map = LinkedHashMap<String, Any>()
        map["isCallback"] = isSuccess
        MonitorHelper.reportStatusValue("super_image_load_state", 2, useTime.toFloat(), map)
    }
}
