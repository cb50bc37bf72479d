/*
 * Configures the APM monitor in two stages and reports image-load metrics. initApm sends an
 * initial config to ApmDelegate together with the context. startMonitoring later leads to
 * startMonitor, which builds a fuller config from a JSON header, app identifiers, a params
 * provider, an HTTP service and optional URL lists from resources. That start is either deferred
 * through a callback on the AppLogService or run directly, and it is never built on the main
 * thread. The object also acts as an ImageLoadListener that turns load start, callback and end
 * events into MonitorReporter status, cost and duration records.
 */
package com.bytedance.ep.shell.monitor

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import com.bytedance.apm.impl.DefaultTTNetImpl
import com.bytedance.apm.internal.ApmDelegate
import com.bytedance.crash.upload.i
import com.bytedance.ep.applog.AppLogManager
import com.bytedance.ep.business_utils.log.BusinessLogger
import com.bytedance.ep.business_utils.app.AppInfo
import com.bytedance.ep.business_utils.monitor.MonitorStats
import com.bytedance.ep.shell.R
import com.bytedance.ep.uikit.image.listener.ImageLoadListener
import com.bytedance.ep.utils.CancelableTaskManager
import com.bytedance.ep.utils.TtProperties
import com.bytedance.ep.utils.log.Logger
import com.monitor.cloudmessage.d_2
import com.ss.android.common.applog.NetUtil
import com.ss.android.common.applog.TeaAgent
import org.json.JSONObject

object MonitorInitializer : ImageLoadListener {

    /**
     * URLs that get an extra "preloaded" duration metric when they match firstUrl in
     * onImageLoadEnd; each match is removed after it is reported, so a URL counts at most once per
     * entry.
     */
    private val preloadedUrls = HashSet<String>()

    /**
     * slardar 监控启动
     */
    @JvmStatic
    fun initApm(context: Context?) {
        if (null == context) {
            Logger.e("MonitorInitializer", "monitor init failed context is null")
            return
        }
        MonitorPrelude()
        com.bytedance.frameworks.baselib.a.a_2.a()
        val config = com.bytedance.apm.config.a_2.j().a()
            .d().e().b()
            .a(com.bytedance.apm.launch.c.a_2().a().b().c().d())
            .c().f()
        ApmDelegate.a().a(context, config)
    }

    @JvmStatic
    fun startMonitoring(context: Context?) {
        if (null == context) {
            Logger.e("MonitorInitializer", "monitor start failed context is null")
            return
        }
        // startMonitor reads the device id and user id from this service, so the start is
        // abandoned here when the service is absent.
        if (AppLogManager.getService() == null) {
            Logger.e("MonitorInitializer", "monitor start failed AppLogService is null")
            return
        }
        // When this check is true, the start waits for a MonitorStartCallback registered on the
        // service; otherwise it runs now. buildHeader uses the same check to decide whether to
        // poll for a header.
        if (com.ss.android.common.util.b.b(context)) {
            AppLogManager.getService()?.registerCallback(MonitorStartCallback(context))
        } else {
            startMonitor(context)
        }
    }

    @JvmStatic
    internal fun startMonitor(context: Context) {
        // The build can block in buildHeader for up to 4 × 100 ms. On the main thread it is
        // therefore committed as a MonitorStartTask and this call returns.
        val main = Looper.myLooper() == Looper.getMainLooper()
        if (main) {
            CancelableTaskManager.inst().commit(MonitorStartTask(context))
            return
        }

        val builder = com.bytedance.apm.config.c.a()
        // update_version_code is sent as a string, and device_id is null if the service has gone
        // away since the check in startMonitoring.
        builder.a(buildHeader(context))
            .a("aid", AppInfo.getAid())
            .a("device_id", AppLogManager.getService()?.getDeviceId())
            .a("update_version_code", AppInfo.getUpdateVersionCode().toString())
            .a("app_version", AppInfo.getAppVersion())
            .a(MonitorParamsProvider())
            .a(MonitorHttpService())
            .f().a(d_2())
            .c().d().e().a()


        if (R.DebugConfig.isDebug()) {
            builder.b()
        }

        // An empty array leaves the builder's URLs unchanged. An exception while reading the first
        // array also skips the second, but the config is still built below.
        try {
            val configUrls =
                listOf(*context.resources.getStringArray(R.array.monitor_config_urls))
            if (configUrls.isNotEmpty()) {
                builder.b(configUrls)
            }
            val dataUrls =
                listOf(*context.resources.getStringArray(R.array.monitor_report_urls))
            if (dataUrls.isNotEmpty()) {
                builder.a(dataUrls)
            }
        } catch (e: Exception) {
            BusinessLogger.e("MonitorInitializer", "startMonitor configUrl error", e)
        }

        // Unlike initApm, this config is passed to ApmDelegate without a context.
        val config = builder.g()
        ApmDelegate.a().a(config)

    }

    //bdtracker监听header逻辑
    private fun buildHeader(context: Context): JSONObject {
        // The TeaAgent header is preferred. If it is missing and the check is true, it is polled
        // up to 4 more times, 100 ms apart, and an interrupted sleep is ignored.
        val headerAvailable = com.ss.android.common.util.b.b(context)
        var header = TeaAgent.getHeaderCopy()
        if (header == null && headerAvailable) {
            var i = 0
            while (header == null && i < 4) {
                try {
                    Thread.sleep(100)
                } catch (ex: InterruptedException) {
                }

                i++
                header = TeaAgent.getHeaderCopy()
            }
        }

        // The fallback header is built from common params, and several keys are renamed, e.g. "ac"
        // to "access", "device_type" to "device_model", "version_name" to "app_version",
        // "device_platform" to "os" and "dpi" to "density_dpi". A missing key puts null, which
        // org.json treats as removing the field. An exception keeps whatever was put before it.
        if (header == null) {
            val headerCommons = HashMap<String, String>()
            val service = AppLogManager.getService()
            if (service != null) {
                service.putCommonParams(headerCommons, false)
            } else {
                NetUtil.putCommonParams(headerCommons, false)
            }
            header = JSONObject()
            try {
                header.put("manifest_version_code", headerCommons["manifest_version_code"])
                header.put("access", headerCommons["ac"])
                header.put("os_version", headerCommons["os_version"])
                header.put("channel", headerCommons["channel"])
                header.put("version_code", headerCommons["version_code"])
                header.put("device_model", headerCommons["device_type"])
                header.put("language", headerCommons["language"])
                header.put(
                    "resolution",
                    headerCommons["resolution"]
                )
                header.put("update_version_code", headerCommons["update_version_code"])
                header.put("app_version", headerCommons["version_name"])
                header.put("os_api", headerCommons["os_api"])
                header.put("device_brand", headerCommons["device_brand"])
                header.put("os", headerCommons["device_platform"])
                header.put("density_dpi", headerCommons["dpi"])
                header.put("aid", headerCommons["aid"])
            } catch (e: Exception) {
            }

            // This only applies to the fallback header; a TeaAgent header is returned as is. A
            // missing or empty channel becomes meta_umeng_channel, or "unknown" if that is absent.
            // A failure here leaves the channel unset.
            if (TextUtils.isEmpty(header.optString("channel"))) {
                try {
                    header.put(
                        "channel",
                        TtProperties.inst(context).getString("meta_umeng_channel", "unknown")
                    )
                } catch (e: Exception) {
                }

            }

        }
        return header
    }


    /**
     * State 0 marks the start; onImageLoadEnd reports state 1 under the same key.
     */
    override fun onImageLoadStart() {
        com.bytedance.ep.business_utils.monitor.MonitorReporter.monitorStatus("super_image_load_state", 0, null)
    }

    override fun onImageLoadCallback(success: Boolean, cost: Long) {
        // The cost is tagged with isCallback set to the success flag.
        val extra = mutableMapOf<String, Any>()
        extra.put("isCallback", success)
        com.bytedance.ep.business_utils.monitor.MonitorReporter.monitorCost("super_image_load_state", cost, extra)
    }

    override fun onImageLoadEnd(
        success: Boolean,
        costTime: Long,
        extra: String,
        firstUrl: String,
        throwable: Throwable?
    ) {
        // Only failures get the "urls" and "throw" params. "throw" is the exception message, or
        // else the top stack frame, and is left out when neither exists.
        val allParams = mutableMapOf<String, Any>()
        if (!success) {
            allParams.put(
                "urls",
                extra
            )
            if (throwable != null) {
                if (throwable.message?.isNotEmpty() == true) {
                    allParams.put("throw", throwable.message ?: "")
                } else {
                    if (throwable.stackTrace.isNotEmpty()) {
                        allParams.put("throw", throwable.stackTrace[0]?.toString() ?: "")
                    }
                }
            }
        }

        // The network status is 0 for success and 1 for failure, and it is sent once per end
        // event.
        com.bytedance.ep.business_utils.monitor.MonitorReporter.monitorStatus(
            "super_image_load_network",
            if (success) 0 else 1,
            allParams
        )
        // Timing is recorded only for successes with a positive cost. Over 5000 ms the urls are
        // attached, and 30000 ms or more is dropped. For example, 6000 is reported with urls,
        // while 31000 is not reported and leaves any preloaded entry in place.
        if (success && costTime > 0L) {
            if (costTime > 5 * 1000) {
                allParams.put(
                    "urls",
                    extra
                )
            }
            if (costTime < 30 * 1000) {
                com.bytedance.ep.business_utils.monitor.MonitorReporter.monitorDuration(
                    "super_image_load_time",
                    costTime.toFloat(),
                    allParams
                )
                if (preloadedUrls.contains(firstUrl)) {
                    com.bytedance.ep.business_utils.monitor.MonitorReporter.monitorDuration(
                        "super_preloaded_image_load_time",
                        costTime.toFloat(),
                        allParams
                    )
                    preloadedUrls.remove(firstUrl)
                }
            }
        }
        com.bytedance.common.utility.Logger.e("ImageLoadMonitorHelper", "image load $success and duration is $costTime")

        //添加完成状态埋点
        com.bytedance.ep.business_utils.monitor.MonitorReporter.monitorStatus(
            "super_image_load_state",
            1,
            null
        )
        // This runs on every end event, whether the load succeeded or failed.
        MonitorStats.ImageLoadStats.recordImageLoaded()

    }


    /**
     * a() returns common params filled with the flag true, where the header fallback uses false.
     * b() parses the user id, returning 0 when the service is missing or the id is null or not
     * numeric, since parseLong throws and the error is caught.
     */
    private class MonitorParamsProvider : com.bytedance.apm.core.a_2 {
        override fun a(): Map<String, String> {
            val map = HashMap<String, String>()
            val service = AppLogManager.getService()
            if (service != null) {
                service.putCommonParams(map, true)
            } else {
                NetUtil.putCommonParams(map, true)
            }
            return map
        }

        override fun b(): Long {
            if (AppLogManager.getService() != null) {
                try {
                    return java.lang.Long.parseLong(AppLogManager.getService()?.getUserId())
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return 0
        }
    }

    /**
     * Rewrites each GET and POST URL with convertToHttps before delegating to the default
     * implementation.
     */
    private class MonitorHttpService : DefaultTTNetImpl() {
        override fun `doPost$6fd4639e`(
            url: String,
            data: ByteArray,
            headers: MutableMap<String, String>?
        ): i {
            return super.`doPost$6fd4639e`(convertToHttps(url), data, headers)
        }

        override fun `doGet$67d26237`(url: String, headers: MutableMap<String, String>?): i {
            return super.`doGet$67d26237`(convertToHttps(url), headers)
        }

        private fun convertToHttps(url: String) = url.replaceFirst("http://mon", "https://mon")
    }

}
