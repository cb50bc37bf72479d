/*
 * Fills the AppInfo objects that TTWebViewInit's AppInfoGetter hands to TTWebSdk. buildAppInfo
 * takes app constants from AppConfig, identifiers from AppLogService and device facts from Build
 * and Locale. It then adds host entries derived from the server list and the reverse host map.
 * buildBasicAppInfo sets only five identity fields. Both build a new object on every call, so
 * fields such as the timestamp are current at call time.
 */
package com.bytedance.ep.m_web.ttwebview

import android.content.Context
import android.os.Build
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.q
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.logservice.AppLogService
import com.bytedance.lynx.webview.internal.AppInfo
import com.ss.android.common.util.e
import java.util.Locale

internal object AppInfoFactory {

    /**
     * Builds a map from role key to host. The first configured server goes under "first", and each
     * buildInHosts entry is inverted so that its value becomes the key. For example, {h1 -> log}
     * gives hostMap["log"] = h1. When two entries share a value, the last one iterated wins. An
     * entry whose value is "first" replaces the server entry.
     */
    private fun buildHostMap(
        configServers: Array<String>,
        buildInHosts: MutableMap<String, String>
    ): Map<String, String> {
        val hostMap = hashMapOf<String, String>()
        if (configServers.isNotEmpty()) {
            hostMap["first"] = configServers[0]
        }

        if (buildInHosts.isNotEmpty()) {
            for (entry in buildInHosts) {
                hostMap[entry.value] = entry.key
            }
        }

        return hostMap

    }


    fun buildAppInfo(
        context: Context,
        configServers: Array<String>,
        reverseMap: MutableMap<String, String>
    ): AppInfo {
        val appInfo = AppInfo()
        appInfo.setAppId(AppConfig.id.toString())
        // getApi() may return null, and then the identifier fields are set to null.
        appInfo.setDeviceId(AppLogService.getApi()?.getDeviceId())
        appInfo.setVersionCode(AppConfig.versionCode.toString())
        appInfo.setUpdateVersionCode(AppConfig.updateVersionCode.toString())
        appInfo.setChannel(AppConfig.channel)
        appInfo.setIId(AppLogService.getApi()?.getInstallId())
        appInfo.setUserId(AppLogService.getApi()?.getUserId())
        appInfo.setAppName(AppConfig.internalName)
        appInfo.setManifestVersionCode(AppConfig.packageVersionCode.toString())
        appInfo.setUUID(AppLogService.getApi()?.getSafeDeviceId())
        appInfo.setOpenUdid(AppLogService.getApi()?.getOpenUdid())
        // Current wall-clock milliseconds, refreshed on every build.
        appInfo.setRticket(System.currentTimeMillis().toString())
        appInfo.setNetAccessType(NetworkUtils.f(context))
        appInfo.setDeviceType(Build.MODEL)
        appInfo.setDeviceBrand(Build.BRAND)
        appInfo.setDevicePlatform("android")
        val osApi = Build.VERSION.SDK_INT
        // Build.SUPPORTED_ABIS exists only from API 21, so older devices fall back to
        // Build.CPU_ABI. Index 0 is the preferred ABI.
        appInfo.setAbi(if (osApi < 21) Build.CPU_ABI else Build.SUPPORTED_ABIS[0])
        appInfo.setOSApi(osApi.toString())
        appInfo.setOSVersion(Build.VERSION.RELEASE)
        appInfo.setLanguage(Locale.getDefault().language)
        appInfo.setResolution(q.i(context))

        val hostMap = buildHostMap(configServers, reverseMap)
        // Only the role keys first, i, ichannel, log, mon, si and isub are read. A missing key
        // passes null to its setter, and other reverse-map entries are ignored.
        if (hostMap.isNotEmpty()) {
            appInfo.setHostFirst(hostMap["first"])
            appInfo.setDomainBase(hostMap["i"])
            appInfo.setDomainChannel(hostMap["ichannel"])
            appInfo.setDomainLog(hostMap["log"])
            appInfo.setDomainMon(hostMap["mon"])
            appInfo.setDomainSec(hostMap["si"])
            appInfo.setDomainSub(hostMap["isub"])
        }

        // The flag is set only when e.i returns true, and otherwise it keeps AppInfo's default.
        if (e.i(context)) {
            appInfo.setIsMainProcess("1");
        }


        return appInfo
    }


    /**
     * A lighter variant that needs no context or host map.
     */
    fun buildBasicAppInfo(): AppInfo {
        val appInfo = AppInfo()
        appInfo.setAppId(AppConfig.id.toString())
        appInfo.setDeviceId(AppLogService.getApi()?.getDeviceId())
        appInfo.setVersionCode(AppConfig.versionCode.toString())
        appInfo.setUpdateVersionCode(AppConfig.updateVersionCode.toString())
        appInfo.setChannel(AppConfig.channel)
        return appInfo
    }
}
