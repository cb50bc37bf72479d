/*
 * Holds a channel's connect settings as read-only values copied from Builder at build time.
 * ChannelManager reads them to pick a url and fill its query. Builder starts numbers at 0 and
 * strings empty, does no checking, and each setter returns the builder for chaining.
 */
package com.edu.classroom.wschannel.model

/**
 * The params a websocket channel connects with; params are the extra url params joined as
 * "k=v&k2=v2".
 */
class ConnectionParams private constructor(builder: Builder) {
    val appId = builder.appId
    val deviceId = builder.deviceId
    val installId = builder.installId
    val fpid = builder.fpid
    val appKey = builder.appKey
    val deviceModel = builder.deviceModel
    val appVersion = builder.appVersion
    val platform = builder.platform
    val channelId = builder.channelId
    val sdkVersion = builder.sdkVersion
    /**
     * ChannelManager splits this on & and then on the first =, skipping pieces with no =, so a
     * value can't contain &.
     */
    val params = builder.params
    /**
     * Only the first url is connected to, and an empty list makes the connect fail.
     */
    val urls = builder.urls

    override fun toString() = "ConnectionParams(channelId=$channelId, appId=$appId, deviceId=$deviceId, urls=$urls)"

    /**
     * Each setter replaces a field. Building again after more setter calls gives a new object and
     * leaves the earlier ones as they were.
     */
    class Builder {
        internal var appId = 0
        internal var deviceId = ""
        internal var installId = ""
        internal var fpid = 0
        internal var appKey = ""
        internal var deviceModel = ""
        internal var appVersion = 0
        internal var platform = 0
        internal var channelId = 0
        internal var sdkVersion = 0
        internal var params = ""
        internal var urls: List<String> = emptyList()

        fun setAppId(appId: Int) = apply { this.appId = appId }

        fun setDeviceId(deviceId: String) = apply { this.deviceId = deviceId }

        fun setInstallId(installId: String) = apply { this.installId = installId }

        fun setFpid(fpid: Int) = apply { this.fpid = fpid }

        fun setAppKey(appKey: String) = apply { this.appKey = appKey }

        fun setDeviceModel(deviceModel: String) = apply { this.deviceModel = deviceModel }

        fun setAppVersion(appVersion: Int) = apply { this.appVersion = appVersion }

        fun setPlatform(platform: Int) = apply { this.platform = platform }

        fun setChannelId(channelId: Int) = apply { this.channelId = channelId }

        fun setSdkVersion(sdkVersion: Int) = apply { this.sdkVersion = sdkVersion }

        fun setParams(params: String) = apply { this.params = params }

        fun setUrls(urls: List<String>) = apply { this.urls = urls }

        fun build() = ConnectionParams(this)
    }
}
