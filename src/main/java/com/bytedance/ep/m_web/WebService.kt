/*
 * Acts as the web module's service entry point, forwarding each IWebService call to a dedicated
 * helper: offline cache, secure-link handling, the TTWebView engine, JS bridge registries, domain
 * allow-listing and GPU cache cleanup. Its only own state is the configuration kept by init;
 * everything else lives in the singletons it calls. The cookie and common-params checks combine a
 * remote setting with the shared domain allow-list.
 */
package com.bytedance.ep.m_web

import android.content.Context
import com.bytedance.ep.i_web.IWebService
import com.bytedance.ep.i_web.WebInitConfig
import com.bytedance.ep.m_web.auth.DomainUtils
import com.bytedance.ep.m_web.cache.GpuCacheUtils
import com.bytedance.ep.m_web.offline.OfflineCacheManager
import com.bytedance.ep.m_web.seclink.SeclinkManager
import com.bytedance.ep.m_web.ttwebview.TTWebViewInit
import com.bytedance.ep.settings.SettingManager
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.DeviceInfoUtil
import com.bytedance.ep.web.config.BridgeMethod2
import com.bytedance.ep.web.bridge.BridgeMethodRegistry
import com.bytedance.hybrid.offline.OfflineCache
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper
import com.bytedance.services.apm.api.EnsureManager

class WebService : IWebService {

    /**
     * Set only through init; reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webDepend: WebInitConfig

    override fun init(webDepend: WebInitConfig) {
        this.webDepend = webDepend
    }

    override fun getOfflineCache(): OfflineCache? {
        return OfflineCacheManager.getInstance().getOfflineCache()
    }

    override fun setSafeLinkEnable(value: Boolean) {
        SeclinkManager.setEnable(value)
    }

    override fun initSecLink(context: Context) {
        SeclinkManager.initSeclink(context)
    }

    override fun initTTWebView(configServers: Array<String>, hostMap: Map<String, String>) {
        // Devices for which DeviceInfoUtil.isGoogle() is true skip engine setup entirely.
        if (DeviceInfoUtil.isGoogle()) {
            return
        }
        // Any Throwable from SDK init is reported through EnsureManager and swallowed, so the
        // caller continues; hostMap is copied into a new mutable map before being passed on.
        try {
            TTWebViewInit.instance.initTTWebView(ContextSupplier.applicationContext, configServers, hostMap.toMutableMap())
        } catch (t: Throwable) {
            EnsureManager.ensureNotReachHere(t, "TTWebview SDK init failed! ")
        }
    }

    override fun registerBridgeMethodV1(func: String, method: Class<out BridgeMethod2>) {
        BridgeMethodRegistry.getInstance().register(func, method)
    }

    override fun registerBridgeMethodV2(bridgeModule: Any) {
        WebViewBridgeHelper.registerJsBridgeGlobal(bridgeModule)
    }

    override fun isCookieSafeHost(url: String): Boolean {
        // The restriction is on by default ("restrict_cookie" defaults to true); when the setting
        // is false every URL passes, e.g. any third-party host returns true; otherwise the URL
        // must be a safe domain.
        return (!SettingManager.getInstance()
            .getValueOrDefault("restrict_cookie", true, "main_test")) || isSafeDomain(url)
    }

    /**
     * Same rule as isCookieSafeHost, driven by the separate "restrict_common_params" setting.
     */
    override fun isCommonParamsSafeHost(url: String): Boolean {
        return (!SettingManager.getInstance()
            .getValueOrDefault("restrict_common_params", true, "main_test")) || isSafeDomain(url)
    }

    override fun getSafeHost(): List<String> {
        return DomainUtils.getSafeHost()
    }

    override fun isSafeDomain(url: String): Boolean {
        return DomainUtils.isSafeDomain(url)
    }

    override fun getWebkitType(): String {
        return TTWebViewInit.instance.getWebViewType()
    }

    override fun deleteGpuCache(context: Context) {
        GpuCacheUtils.deleteGpuCache(context)
    }
}
