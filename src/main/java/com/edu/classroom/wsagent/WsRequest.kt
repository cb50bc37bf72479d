/*
 * Collects a channel's connect settings through Builder and copies them into read-only properties
 * on build. Builder starts every number at 0 and every string empty, and turns null strings into
 * empty ones. deviceModel and sdkVersion come from the device and the constant, not from the
 * builder.
 */
package com.edu.classroom.wsagent

import android.os.Build

/**
 * A channel's connect request: where it connects (urls), who connects (app, device and install
 * ids) and the extra url params of the channel.
 */
class WsRequest private constructor(builder: Builder) {
    val channelId = builder.channelId
    val appId = builder.appId
    val aid = builder.aid
    val fpid = builder.fpid
    val appKey = builder.appKey
    val appVersion = builder.appVersion
    val deviceId = builder.deviceId
    val installId = builder.installId
    /**
     * Build.MODEL is read when the request is built, and an absent model becomes an empty string.
     */
    val deviceModel: String = Build.MODEL ?: ""
    val sdkVersion = SDK_VERSION
    val urls: List<String> = builder.urls
    val params: Map<String, String> = builder.params
    val extras: Map<String, String> = builder.extras

    override fun toString() =
        "WsRequest(channelId=$channelId, aid=$aid, fpid=$fpid, deviceId=$deviceId, urls=$urls, params=$params)"

    /**
     * The constructor is private, so create(channelId) is the only way to get a builder, and the
     * channel id can't be changed afterwards.
     */
    class Builder private constructor(internal val channelId: Int) {
        internal var appId = 0
        internal var aid = 0
        internal var fpid = 0
        internal var appKey = ""
        internal var appVersion = 0
        internal var deviceId = ""
        internal var installId = ""
        internal var urls: List<String> = emptyList()
        /**
         * The built request holds these very maps, not copies. LinkedHashMap keeps params and
         * extras in the order they were put, and a repeated key keeps its first place with the
         * last value.
         */
        internal val params = LinkedHashMap<String, String>()
        internal val extras = LinkedHashMap<String, String>()

        fun setAppId(appId: Int) = apply { this.appId = appId }

        fun setAid(aid: Int) = apply { this.aid = aid }

        fun setFpid(fpid: Int) = apply { this.fpid = fpid }

        fun setAppKey(appKey: String?) = apply { this.appKey = appKey ?: "" }

        fun setAppVersion(appVersion: Int) = apply { this.appVersion = appVersion }

        fun setDeviceId(deviceId: String?) = apply { this.deviceId = deviceId ?: "" }

        fun setInstallId(installId: String?) = apply { this.installId = installId ?: "" }

        fun setUrls(urls: List<String>) = apply { this.urls = urls }

        fun putParam(key: String, value: String?) = apply { params[key] = value ?: "" }

        fun putExtra(key: String, value: String?) = apply { extras[key] = value ?: "" }

        fun build() = WsRequest(this)

        companion object {
            @JvmStatic
            fun create(channelId: Int) = Builder(channelId)
        }
    }

    private companion object {
        const val SDK_VERSION = 1
    }
}
