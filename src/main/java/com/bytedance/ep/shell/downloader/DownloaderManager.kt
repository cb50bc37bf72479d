/*
 * Sets up the download library once per process through a lazily created singleton. init forwards
 * to initDownloader, which checks and sets the companion's initialized flag, registers the service
 * loaders, reads the multi-process switch from settings and hands a configured DownloaderBuilder
 * to Downloader.init. DownloadAppInfo supplies the app id, update version code and device id.
 */
package com.bytedance.ep.shell.downloader

import android.content.Context
import com.bytedance.common.utility.s.c
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.logservice.AppLogService
import com.bytedance.ep.settings.SettingManager
import com.bytedance.services.apm.api.EnsureManager
import com.ss.android.socialbase.appdownloader.service.AppDownloadServiceLoader
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder
import com.ss.android.socialbase.downloader.downloader.IDownloadAppInfo
import com.ss.android.socialbase.downloader.service.DownloadServiceLoader
import org.json.JSONException

class DownloaderManager private constructor() {
    private fun initDownloader(context: Context, forceInit: Boolean) {
        if (initialized && !forceInit) {
            return
        }
        // The flag is set before setup runs, so a call that throws still counts as done; only
        // forceInit repeats it.
        initialized = true
        try {
            Downloader.registerServiceLoader(DownloadServiceLoader())
            Downloader.registerServiceLoader(AppDownloadServiceLoader())
            // False is passed as the fallback for this key in the bds_downloader_setting group.
            val mIsMultiProcess = SettingManager.getInstance().getValueOrDefault(
                "bds_downloader_use_multi_process",
                false,
                "bds_downloader_setting"
            )
            val fsmManager = DownloaderBuilder(context)
            fsmManager.httpService(DownloadConnectionFactory())
            fsmManager.headHttpService(DownloadNetworkHelper())
            fsmManager.cpuThreadExecutorService(c.a())
            fsmManager.ioThreadExecutorService(c.c())
            fsmManager.multiProcess(mIsMultiProcess)
            fsmManager.independentProcess(false)
            fsmManager.appInfo(DownloadAppInfo())
            Downloader.init(fsmManager)
        } catch (e: JSONException) {
            EnsureManager.ensureNotReachHere(e)
        }
    }

    fun init(appContext: Context, forceInit: Boolean) {
        initDownloader(appContext, forceInit);
    }

    private class DownloadAppInfo : IDownloadAppInfo {
        override fun getAppId(): String {
            return AppConfig.id.toString()
        }

        override fun getUpdateVersionCode(): Int {
            return AppConfig.updateVersionCode
        }

        override fun getDeviceId(): String {
            // Falls back to "0" when the log service API or its device id is null.
            return AppLogService.getApi()?.deviceId ?: "0"
        }
    }

    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so concurrent callers share one instance.
         */
        private val instance: Lazy<DownloaderManager> = lazy {
            DownloaderManager()
        }

        private var initialized = false

        fun getInstance(): DownloaderManager {
            return instance.value
        }
    }
}
