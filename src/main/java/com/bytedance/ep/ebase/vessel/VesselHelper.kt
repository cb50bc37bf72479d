/*
 * Starts the Flutter vessel container at most once. init checks a flag and e.i(application), then
 * registers services and passes app metadata and thread pools to VesselManager before starting its
 * engine. VesselInitParams answers VesselManager's callbacks from the stored application and map.
 * VesselThreadPools returns the executors from c.a(), SuperbExecutors and c.e().
 */
package com.bytedance.ep.ebase.vessel

import android.app.Application
import android.content.Context
import com.bytedance.common.utility.s.c
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.logservice.AppLogService
import com.bytedance.ep.utils.SuperbExecutors
import com.bytedance.flutter.VesselServiceInitializer
import com.bytedance.flutter.vessel.VesselManager
import com.ss.android.common.util.e
import java.util.concurrent.Executor

object VesselHelper {
    private var initialized = false

    fun init(application: Application) {
        // If e.i returns false, the flag stays unset and a later call can still initialise; after
        // a success, every call is a no-op.
        if (!initialized && e.i(application)) {
            initialized = true
            initVessel2(application)
        }
    }

    private fun initVessel2(application: Application) {
        val appInfo = HashMap<String, String>()
        appInfo["appId"] = AppConfig.id.toString()
        appInfo["appName"] = AppConfig.internalName
        appInfo["appVersion"] = AppConfig.versionName
        appInfo["channel"] = AppConfig.channel
        // getApi() is dereferenced directly, so it must be non-null by this point.
        appInfo["deviceId"] = AppLogService.getApi().deviceId
        appInfo["updateVersionCode"] = AppConfig.updateVersionCode.toString()
        VesselServiceInitializer.registerServices(application)

        VesselManager.getInstance()
            .initVessel(VesselInitParams(application, appInfo))
            .initEngine(null)
    }

    private class VesselInitParams constructor(
        private val application: Application,
        private val map: Map<String, String>
    ) :
        VesselManager.InitParamsGetter() {
        override fun context(): Context {
            return application
        }

        override fun appInfo(): Map<String, String> {
            return map
        }

        /**
         * Builds a new map on each call, keyed by the app id with value 1.
         */
        override fun monitorType(): Map<String, Int> {
            val map = HashMap<String, Int>()
            map[AppConfig.id.toString()] = 1
            return map
        }

        override fun threadPoolGetter(): VesselManager.IThreadPoolGetter {
            return VesselThreadPools()
        }

    }

    private class VesselThreadPools : VesselManager.IThreadPoolGetter {
        override fun getCpuThreadPool(): Executor {
            return c.a()
        }

        override fun getIOThreadPool(): Executor {
            return SuperbExecutors.getIOThreadPool()
        }

        override fun getSerialThreadPool(): Executor {
            return c.e()
        }
    }
}
