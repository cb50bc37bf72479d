/*
 * Answers host questions by delegating to UrlConfig, a JVM system property and the developer
 * preferences. Nothing is cached, so each call reads the current value.
 */
package com.bytedance.ep.init

import com.bytedance.ep.config.UrlConfig
import com.bytedance.ep.utils.data.sp.SharedPreferencesUtil

/**
 * The app's server hosts. The server that answers the app's API is the setting ep.api.host
 * ("host:port"), when set; requests to the app's hosts are then sent there.
 */
object NetworkHosts {
    const val API_SERVER_SETTING = "ep.api.host"

    /**
     * Returns null when the system property is unset.
     */
    @JvmStatic
    fun getApiServer(): String? = System.getProperty(API_SERVER_SETTING)

    @JvmStatic
    fun getApiHost(): String = UrlConfig.getApiHost()

    @JvmStatic
    fun getDomainHost(): String = UrlConfig.getBaseHost()

    /**
     * Returns the same value as getDomainHost, since both read UrlConfig's base host.
     */
    @JvmStatic
    fun getBackupHost(): String = UrlConfig.getBaseHost()

    @JvmStatic
    fun getConfigServers(): Array<String> = arrayOf(getApiHost())

    /**
     * The API host comes first, then the base host.
     */
    @JvmStatic
    fun getDomainList(): List<String> = listOf(getApiHost(), getDomainHost())

    /** The update version code a local test build asks plugin configs for (developer setting). */
    @JvmStatic
    fun getDebugUpdateVersionCode(): Int = SharedPreferencesUtil.getInt("developer", "debug_update_version_code", 0)
}
