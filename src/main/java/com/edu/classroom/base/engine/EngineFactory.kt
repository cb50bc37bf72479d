/*
 * Builds the RTC engine wrapper. It loads an SDK proxy through OnerSDKProxyLoader, times the load,
 * and reports the duration and outcome to SdkMonitor. It then packs the proxy and its forwarding
 * event handler into a WrappedEngine. createProxy picks the product or BOE environment mode from
 * isProduct, and destroyEngine hands teardown back to the loader.
 */
package com.edu.classroom.base.engine

import android.content.Context
import android.os.SystemClock
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.compat.IOnerSDKProxy
import com.edu.classroom.compat.OnerSDKProxyLoader
import com.edu.classroom.compat.bytertc.ClassroomGlobalApiState
import com.edu.classroom.compat.oner.ClassroomOnerDefines.EnvironmentMode
import org.json.JSONObject

class EngineFactory : RtcEngineFactory {
    override fun createEngine(
        context: Context,
        appId: String,
        isProduct: Boolean,
        preload: Boolean,
        online: Boolean
    ): WrappedEngine {
        // Created before the proxy so the same handler can be given to the loader and also stored
        // in the returned wrapper.
        val engineHandler = ForwardingEngineHandler()
        val start = System.currentTimeMillis()
        val proxy: IOnerSDKProxy? = try {
            // A load that returns without throwing reports load_result 0; load_type is 0 in both
            // outcomes.
            createProxy(context, appId, isProduct, preload, online, engineHandler).apply {
                reportLoad(
                    0,
                    System.currentTimeMillis() - start,
                    0
                )
            }
        } catch (e: Exception) {
            // Any exception reports load_result 1 with the elapsed time, and the proxy becomes
            // null.
            reportLoad(
                0,
                System.currentTimeMillis() - start,
                1
            )
            null
        }
        return WrappedEngine(
            appId,
            isProduct,
            proxy!!,
            engineHandler,
            preload,
            SystemClock.elapsedRealtime()
        )
    }

    private fun createProxy(
        context: Context,
        appId: String,
        isProduct: Boolean,
        preload: Boolean,
        online: Boolean,
        proxyHandler: ForwardingEngineHandler
    ): IOnerSDKProxy? {

        // the device id block of the app property; an exception from it throws inside the try and counts as a
        // failed load.
        val businessConfigValue =
            ClassroomConfig.requireConfig().appProperty.deviceId.invoke()
        // Both branches pass the same arguments and differ only in the environment mode.
        return if (isProduct) {
            OnerSDKProxyLoader.getOrLoadProxy(
                context,
                appId,
                proxyHandler,
                EnvironmentMode.PRODUCT,
                businessConfigValue,
                ClassroomGlobalApiState.DEFAULT
            )
        } else {
            OnerSDKProxyLoader.getOrLoadProxy(
                context,
                appId,
                proxyHandler,
                EnvironmentMode.BOE,
                businessConfigValue,
                ClassroomGlobalApiState.DEFAULT
            )
        }
    }

    /**
     * Sends one classroom_rtc_service event, with load_type and load_result as categories and
     * load_time as the metric. For example, a load that throws after 120 ms sends load_result 1
     * and load_time 120.
     */
    private fun reportLoad(loadType: Int, loadTime: Long, loadResult: Int) {
        val logType = "classroom_rtc_service"
        val categoryValues = JSONObject().apply {
            put("load_type", loadType)
            put("load_result", loadResult)
        }
        val metricsValues = JSONObject().apply {
            put("load_time", loadTime)
        }
        SdkMonitor.monitorEvent(logType, categoryValues, metricsValues)
    }

    /**
     * Teardown is left entirely to the loader; this factory keeps no engine state of its own.
     */
    override fun destroyEngine() {
        OnerSDKProxyLoader.destroyProxy()
    }
}
