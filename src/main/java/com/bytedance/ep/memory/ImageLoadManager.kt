package com.bytedance.ep.memory

import android.app.ActivityManager
import android.content.Context
import com.bytedance.common.utility.Logger
import com.bytedance.ep.business_utils.monitor.MonitorHelper
import com.bytedance.ep.analytics.AppLogDebug
import com.bytedance.ep.imagemonitor.ImageLoadMonitor
import com.bytedance.ep.uikit.image.FrescoHelper
import com.bytedance.ep.utils.SuperbExecutors
import com.bytedance.fresco.heif.HeifDecoder
import com.facebook.common.memory.MemoryTrimType
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.core.j_2
import com.facebook.imagepipeline.core.l_2
import com.facebook.imagepipeline.memory.b0
import com.facebook.imagepipeline.memory.c0
import i.o.a.i_2
import java.util.concurrent.Executor
import org.json.JSONObject

object ImageLoadManager {
    private fun loadNativeLibrary(context: Context, libName: String) {
        com.bytedance.librarian.a.c(libName, context)
    }

    private fun createAnimationBackend(
            animatedDrawableObtainer: i.i.e.a.a.a,
            cache: Any?,
            backendContext: i.i.f.d?,
            imageOptions: Int
    ) : i.i.e.a.b.c {
        return i.i.e.a.b.a(animatedDrawableObtainer)
    }

    fun initialize(context: Context) {
        // Skips setup when the pipeline is already initialized, so repeated calls are no-ops.
        if (i.i.d.b.a.c.e() && i.i.d.b.a.c.b() != null) {
            return
        }

        i.o.a.c.a(ImageMonitorListener())
        FrescoHelper.setListener(ImageLoadMonitor)
        MemoryTrimmerRegistry.getInstance().a(MemoryTrimListener())
        AnimatedDrawable2.i { obtainer, cache, backendContext, imageOptions ->
            createAnimationBackend(obtainer, cache, backendContext, imageOptions)
        }
        com.facebook.imagepipeline.common.b.f(com.facebook.imagepipeline.common.b.b)
        val requestListeners = setOf(i.o.a.d())
        val diskCacheConfig = com.facebook.cache.disk.b.r(context)
            .apply { s(com.bytedance.flutter.c.a.k()) }
            .r()

        val poolFactory = c0(b0.l().l())
        val decoderConfigBuilder = com.facebook.imagepipeline.decoder.c.c()
        // Registers the HEIF decoder with a decoder that draws from the same pool factory passed
        // to the config below.
        decoderConfigBuilder.c(
                HeifDecoder.HEIF_FORMAT,
                HeifDecoder.a(),
                HeifDecoder.HeifFormatDecoder(poolFactory.g())
        )
        val decoderConfig = decoderConfigBuilder.d()

        val config = j_2.L(context).apply {
            W(requestListeners)
            U(com.facebook.net.d())
            P(true)
            T(MemoryTrimmerRegistry.getInstance())
            S(diskCacheConfig)
            Q(ExecutorSupplierImpl())
            V(poolFactory)
            R(decoderConfig)
        }

        val am = context.getSystemService(Context.ACTIVITY_SERVICE)
        // The memory cache params supplier is set only when the service really is an
        // ActivityManager; otherwise the default sizing stays.
        if (am is ActivityManager) {
            config.O(MemoryCacheParamsSupplier(am))
        }

        config.H().n(true)
        // On failure, fall back to the default initialization
        try {
            com.facebook.imageutils.c.c { s -> loadNativeLibrary(context, s) }
            i.i.d.b.a.c.g(context, config.G())
        } catch (initError: Throwable) {
            try {
                // Fallback with default settings; the first error is reported only after the
                // fallback succeeds, and a second failure is reported on its own.
                i.i.d.b.a.c.f(context)
                AppLogDebug.sendDebugInfo("ImageLoadManager_init", "Fresco initialization error", initError)
            } catch (retryInitError: Throwable) {
                AppLogDebug.sendDebugInfo("ImageLoadManager_init", "Fresco retry initialization error", retryInitError)
            }
        }
    }

    private class MemoryTrimListener : com.facebook.common.memory.b {
        override fun c(trimType: MemoryTrimType?) {
            // Caches are cleared only for the three trim types matched by their suggested trim
            // ratio; other trim events are ignored, and a null type never matches.
            if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == trimType?.suggestedTrimRatio ||
                MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == trimType?.suggestedTrimRatio ||
                MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == trimType?.suggestedTrimRatio
            ) {
                Logger.i("FrescoUtils clearMemoryCaches!");
                l_2.x().v().b();
            }
        }
    }

    private class ExecutorSupplierImpl : com.facebook.imagepipeline.core.e {
        override fun a(): Executor {
            return SuperbExecutors.getIOThreadPool()
        }

        override fun b(): Executor {
            return SuperbExecutors.getIOThreadPool()
        }

        /**
         * The two methods here share one executor while the rest use the IO pool.
         */
        override fun c(): Executor {
            return com.bytedance.common.utility.s.c.a()
        }

        override fun d(): Executor {
            return com.bytedance.common.utility.s.c.a()
        }

        override fun e(): Executor {
            return SuperbExecutors.getIOThreadPool()
        }

    }

    private class ImageMonitorListener : i_2 {
        override fun b(isFromNetwork: Boolean, imageUrl: String?, imageJSON: JSONObject?) {
            // The metric is sent before the null check, so a null payload is still reported.
            com.bytedance.apm.c.f("image_monitor_v2", imageJSON)
            if (imageJSON == null) {
                return
            }
            if (isFromNetwork) {
                val duration = imageJSON.optLong("duration")
                // Network durations outside 1 to 29999 ms are dropped, e.g. 0 or 30000 is not
                // reported.
                if (1L <= duration && duration <= 29999L) {
                    MonitorHelper.reportDurationValue("super_image_load_time_from_network", duration, null)
                }
            } else {
                val uri = imageJSON.optString("uri")
                val errorCode = imageJSON.optInt("err_code")
                val errorMessage = imageJSON.optString("err_desc")
                MonitorHelper.reportStatusRateMap("super_image_load_network_error", 1, mapOf("url" to uri, "code" to errorCode, "exception" to errorMessage))
            }
        }

        override fun a(timeRequested: Long, timeCosted: Long, imageUrl: String?, metric: com.bytedance.ttnet.i.b?, exception: Throwable?, extra: JSONObject?) {}
    }
}
