/*
 * Gathers device, network and RTC details into the CommonInfo attached to feedback requests.
 * buildCommonInfo samples device info first, blocking the caller for 360 ms, then network and RTC
 * info, and stamps the time last. That stamp is the object's only mutable state:
 * getLastAlogTimestamp returns -1 until the first buildCommonInfo call, then that of the latest
 * one.
 */
package com.edu.classroom.feedback.diagnostics

import android.content.Context
import android.os.Build
import com.bytedance.apm.util.b
import com.bytedance.apm.util.l_2
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.NetworkStateMonitor
import com.edu.classroom.base.utils.OnerSdkUtils
import com.monitor.cloudmessage.utils.NetworkUtils
import edu.drariza.feedback.CommonInfo
import edu.drariza.feedback.DeviceInfo
import edu.drariza.feedback.NetworkInfo
import edu.drariza.feedback.NetworkType
import edu.drariza.feedback.RtcInfo
import org.json.JSONArray
import com.bytedance.common.utility.NetworkUtils.NetworkType as LibNetworkType

object DiagnosticsInfoCollector {
    private val appContext: Context
        get() = ClassroomConfig.requireConfig().context.applicationContext

    // Samples CPU counters twice, 360 ms apart, and returns the usage in percent
    private fun getCpuUsage(): Long {
        var beginProcTotal = b.b()
        // A -1 from either first reading returns 0 without sleeping.
        if (beginProcTotal == -1L) return 0L
        val beginTotal = b.k()
        if (beginTotal == -1L) return 0L
        Thread.sleep(360)
        beginProcTotal = b.b() - beginProcTotal
        val end_total = b.k() - beginTotal
        // Float math keeps the fraction before truncating: deltas 36 and 400 give 36 * 100 / 400 =
        // 9.
        return (beginProcTotal * 100f / end_total).toLong()
    }

    private fun getCpuAbi(): String {
        return Build.CPU_ABI
    }

    private fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    private fun getNetworkType(): NetworkType {
        // WIFI maps to Wifi, the four mobile variants to Mobile, anything else to Unknown.
        return when (l_2.a(appContext)) {
            LibNetworkType.WIFI -> NetworkType.NetworkTypeWifi
            LibNetworkType.MOBILE, LibNetworkType.MOBILE_2G, LibNetworkType.MOBILE_3G, LibNetworkType.MOBILE_4G -> NetworkType.NetworkTypeMobile
            else -> NetworkType.NetworkTypeUnknown
        }
    }

    private fun toJsonArray(list: List<String?>?): String {
        // Null, empty or a failed serialization all yield an empty string, not an empty JSON
        // array.
        if (list.isNullOrEmpty()) return ""
        return try {
            val jsonArray = JSONArray()
            for (item in list) {
                jsonArray.put(item)
            }
            jsonArray.toString()
        } catch (e: Throwable) {
            ""
        }
    }

    private fun buildDeviceInfo(): DeviceInfo {
        val sysTotalMemory = (b.m(appContext) / 1024).toLong()
        val sysAvailMemory = b.h(appContext) / 1024
        // app_used_memory is sent as total minus available, both divided by 1024 once.
        val sysAppUsedMemory = sysTotalMemory - sysAvailMemory

        // Disk sizes are divided by 1024 twice, so 2,147,483,648 becomes 2048.
        val diskTotalSize = b.d() / 1024 / 1024
        val diskUsedSize = b.o(appContext) / 1024 / 1024

        val cpuUsage = getCpuUsage()
        val osVersion = getOsVersion()
        val cpuAbi = getCpuAbi()

        return DeviceInfo.Builder()
            .system_total_memory(sysTotalMemory)
            .app_used_memory(sysAppUsedMemory)
            .disk_total_size(diskTotalSize)
            .used_disk_size(diskUsedSize)
            .cpu_info(cpuUsage)
            .kernel_info(osVersion)
            .cpu_type(cpuAbi)
            .build()
    }

    private fun buildNetworkInfo(): NetworkInfo {
        val dns = NetworkUtils.c(appContext)
        val gateway = NetworkUtils.b(appContext)
        return NetworkInfo.Builder()
            .network_type(getNetworkType())
            .ip(NetworkStateMonitor.getLocalIpAddress(appContext) ?: "")
            .dns(toJsonArray(dns))
            .gateway(toJsonArray(gateway))
            .build()
    }

    /**
     * userId is a function, so the account id is read on each snapshot.
     */
    private fun buildRtcInfo(): RtcInfo {
        return RtcInfo.Builder()
            .oner_sdk_type("android")
            .oner_sdk_version(OnerSdkUtils.getSdkVersion() ?: "")
            .rtc_uid(ClassroomConfig.requireConfig().accountInfo.userId.invoke())
            .build()
    }

    private var lastAlogTimestamp = -1L

    fun getLastAlogTimestamp() = lastAlogTimestamp

    private fun currentTimeSeconds(): Long {
        // Keeps milliseconds for the log upload window but returns seconds: 1,234,567 ms is stored
        // as is and sent as 1234.
        lastAlogTimestamp = System.currentTimeMillis()
        return lastAlogTimestamp / 1000
    }

    fun buildCommonInfo(): CommonInfo {
        // Built in this order so the timestamp taken in the builder chain falls after all
        // sampling, including the 360 ms CPU pause.
        val deviceInfo = buildDeviceInfo()
        val networkInfo = buildNetworkInfo()
        val rtcInfo = buildRtcInfo()

        return CommonInfo.Builder()
                .device_info(deviceInfo)
                .network_info(networkInfo)
                .rtc_info(rtcInfo)
                .sdk_version("6.7.0.1")
                .alog_timestamp("${currentTimeSeconds()}")
                .build()
    }
}
