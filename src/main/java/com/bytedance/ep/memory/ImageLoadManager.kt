/*
 * Sets up the Fresco image pipeline once per process. It wires a disk cache in the app cache
 * directory, HEIF decoding, downsampling, custom executors, a shared pool factory and, when
 * available, ActivityManager-based memory cache limits. Native code is disabled and Java buffer
 * chunks are used, while native libraries are loaded through Librarian by a NativeLoader delegate.
 * If the custom setup throws, Fresco falls back to its default initialization and the failure is
 * reported. Two nested listeners clear memory caches on severe trim events and report image load
 * timings and network errors to monitoring.
 */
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
import com.bytedance.librarian.Librarian
import com.bytedance.ttnet.http.HttpRequestInfo
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.DefaultExecutorSupplier
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.decoder.ImageDecoderConfig
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher
import com.facebook.soloader.nativeloader.NativeLoader
import com.facebook.soloader.nativeloader.NativeLoaderDelegate
import i.o.a.i_2
import java.util.concurrent.Executor
import org.json.JSONObject

object ImageLoadManager {
    /**
     * Every library request from the NativeLoader delegate below comes through here, so a
     * Librarian failure throws into the initialization catch.
     */
    private fun loadNativeLibrary(context: Context, libName: String) {
        Librarian.loadLibrary(libName, context)
    }

    fun initialize(context: Context) {
        // This makes repeated calls no-ops once a pipeline factory exists, so the configuration is
        // built only on the first successful call.
        if (Fresco.hasBeenInitialized() && Fresco.getImagePipelineFactory() != null) {
            return
        }

        i.o.a.c.a(ImageMonitorListener())
        FrescoHelper.setListener(ImageLoadMonitor)
        // The same registry instance from getInstance() is also handed to the pipeline config, so
        // trim events that reach it also reach MemoryTrimListener.
        MemoryTrimmerRegistry.getInstance().registerMemoryTrimmable(MemoryTrimListener())
        val requestListeners = setOf(i.o.a.d())
        val diskCacheConfig = DiskCacheConfig.newBuilder(context)
            .apply { setBaseDirectoryPath(context.cacheDir) }
            .build()

        // This one factory feeds both the HEIF decoder's bitmap pool and setPoolFactory, so
        // decoded HEIF bitmaps share the pipeline's pool.
        val poolFactory = PoolFactory(PoolConfig.newBuilder().build())
        val decoderConfigBuilder = ImageDecoderConfig.newBuilder()
        decoderConfigBuilder.addDecodingCapability(
                HeifDecoder.HEIF_FORMAT,
                HeifDecoder.a(),
                HeifDecoder.HeifFormatDecoder(poolFactory.bitmapPool)
        )
        val decoderConfig = decoderConfigBuilder.build()

        val config = ImagePipelineConfig.newBuilder(context).apply {
            setRequestListeners(requestListeners)
            setNetworkFetcher(HttpUrlConnectionNetworkFetcher())
            setDownsampleEnabled(true)
            setMemoryTrimmableRegistry(MemoryTrimmerRegistry.getInstance())
            setMainDiskCacheConfig(diskCacheConfig)
            setExecutorSupplier(ExecutorSupplierImpl())
            setPoolFactory(poolFactory)
            setImageDecoderConfig(decoderConfig)
        }

        // getSystemService can return null or another type; in that case no cache params supplier
        // is set and Fresco keeps its own defaults.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE)
        if (am is ActivityManager) {
            config.setBitmapMemoryCacheParamsSupplier(MemoryCacheParamsSupplier(am))
        }

        config.experiment().setNativeCodeDisabled(true)
        // With native code off, encoded images are held in Java (buffer) memory chunks, not native ones.
        config.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
        // On failure, fall back to the default initialization
        try {
            // loadLibrary reports true after Librarian returns, and getLibraryPath and
            // getSoSourcesVersion give no path and version 0.
            NativeLoader.initIfUninitialized(object : NativeLoaderDelegate {
                override fun loadLibrary(shortName: String, flags: Int): Boolean = true.also { loadNativeLibrary(context, shortName) }
                override fun getLibraryPath(libName: String): String? = null
                override fun getSoSourcesVersion(): Int = 0
            })
            Fresco.initialize(context, config.build())
        } catch (initError: Throwable) {
            // The first error is reported only if the default initialization succeeds; if that
            // also throws, only the retry error is sent.
            try {
                Fresco.initialize(context)
                AppLogDebug.sendDebugInfo("ImageLoadManager_init", "Fresco initialization error", initError)
            } catch (retryInitError: Throwable) {
                AppLogDebug.sendDebugInfo("ImageLoadManager_init", "Fresco retry initialization error", retryInitError)
            }
        }
    }

    private class MemoryTrimListener : MemoryTrimmable {
        override fun trim(trimType: MemoryTrimType?) {
            // Trim types are matched by suggested ratio, not identity, so any type sharing one of
            // these three ratios also clears caches; a null trimType never matches and nothing is
            // cleared.
            if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == trimType?.suggestedTrimRatio ||
                MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == trimType?.suggestedTrimRatio ||
                MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == trimType?.suggestedTrimRatio
            ) {
                Logger.i("FrescoUtils clearMemoryCaches!");
                ImagePipelineFactory.getInstance().imagePipeline.clearMemoryCaches();
            }
        }
    }

    /**
     * The base supplier is sized by the CPU count; local reads, writes and lightweight tasks go to
     * the shared IO pool instead of its own threads.
     */
    private class ExecutorSupplierImpl : DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors()) {
        override fun forLocalStorageRead(): Executor {
            return SuperbExecutors.getIOThreadPool()
        }

        override fun forLocalStorageWrite(): Executor {
            return SuperbExecutors.getIOThreadPool()
        }

        override fun forDecode(): Executor {
            return com.bytedance.common.utility.s.c.a()
        }

        override fun forBackgroundTasks(): Executor {
            return com.bytedance.common.utility.s.c.a()
        }

        override fun forLightweightBackgroundTasks(): Executor {
            return SuperbExecutors.getIOThreadPool()
        }

    }

    private class ImageMonitorListener : i_2 {
        /**
         * The JSON is forwarded to the APM call before the null check, so a null payload is still
         * passed there but nothing is reported to MonitorHelper.
         */
        override fun b(isFromNetwork: Boolean, imageUrl: String?, imageJSON: JSONObject?) {
            com.bytedance.apm.c.f("image_monitor_v2", imageJSON)
            if (imageJSON == null) {
                return
            }
            if (isFromNetwork) {
                val duration = imageJSON.optLong("duration")
                // The duration is reported only when it lies between 1 and 29999. A missing value
                // reads as 0 through optLong and is dropped, as is 30000.
                if (1L <= duration && duration <= 29999L) {
                    MonitorHelper.reportDurationValue("super_image_load_time_from_network", duration, null)
                }
            } else {
                // Missing fields read as "" or 0, so an error is still counted with empty url or
                // code 0.
                val uri = imageJSON.optString("uri")
                val errorCode = imageJSON.optInt("err_code")
                val errorMessage = imageJSON.optString("err_desc")
                MonitorHelper.reportStatusRateMap("super_image_load_network_error", 1, mapOf("url" to uri, "code" to errorCode, "exception" to errorMessage))
            }
        }

        /**
         * This callback is left empty, so per-request network metrics are ignored here.
         */
        override fun a(timeRequested: Long, timeCosted: Long, imageUrl: String?, metric: HttpRequestInfo?, exception: Throwable?, extra: JSONObject?) {}
    }
}
