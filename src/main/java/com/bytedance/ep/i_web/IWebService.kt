package com.bytedance.ep.i_web

import android.content.Context

import com.bytedance.ep.web.config.BridgeMethod2
import com.bytedance.news.common.service.manager.IService

/**
 * WebView service; init must run before any WebView is used.
 */
interface IWebService : IService {

    /**
     * WebView 全局的一些初始化流程，需要在使用 WebView 之前调用
     */
    fun init(config: WebInitConfig)

    /**
     * 当前应用使用的 WebKitApi 类型
     */
    fun getWebkitType(): String

    /**
     * 安全域名列表
     */
    fun getSafeHost(): List<String>

    /**
     * 是否命中 CommonParamsDomain
     */
    fun isCommonParamsSafeHost(host: String): Boolean

    /**
     * 是否命中 CookieSafeDomain
     */
    fun isCookieSafeHost(host: String): Boolean

    /**
     * 获取离线包
     */
    fun getOfflineCache(): com.bytedance.hybrid.offline.OfflineCache?

    /**
     * 给 webkit 增加扩展方法（V1）
     */
    fun registerBridgeMethodV1(
        name: String,
        clazz: Class<out BridgeMethod2>
    )

    /**
     * 给 webkit 增加扩展方法（V2）
     */
    fun registerBridgeMethodV2(bridgeMethod: Any)

    /**
     * 是否是安全链接
     */
    fun isSafeDomain(domain: String): Boolean

    /**
     * 设置是否启用安全链接
     */
    fun setSafeLinkEnable(enabled: Boolean)

    /**
     * 初始化sec link
     */
    fun initSecLink(context: Context)

    /**
     * 将JS Bridge相关的注入初始化
     */
    fun initTTWebView(jsBridgeUrls: Array<String>, appInfo: Map<String, String>)

    /**
     * 删除 GPU 缓存
     */
    fun deleteGpuCache(context: Context)
}
