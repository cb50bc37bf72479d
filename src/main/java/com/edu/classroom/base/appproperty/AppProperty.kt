/*
 * Collects app, device and channel settings through a DSL Builder whose build() validates the
 * required values before AppProperty copies them into its own properties. Device and install ids
 * stay as blocks, so they are computed each time they are called.
 */
package com.edu.classroom.base.appproperty

import com.edu.classroom.base.config.ClassroomConfigDsl
import edu.drariza.common.ClientType

class AppProperty private constructor(builder: Builder) {

    @ClassroomConfigDsl
    class Builder {
        var aid: Int = 0
        var debugEnabled: Boolean = false
        internal lateinit var _deviceId: () -> String
        internal lateinit var _installId: () -> String
        var appVersion: Int = 0
        var platform: Int = 0
        var appKey: String = ""
        var fPID: Int = 0
        var channel: String = ""
        var clientType: ClientType = ClientType.ClientTypeStudentNormal
        /** Whether courseware web pages load with the network layer's extra headers. */
        var injectHeaders: Boolean = false

        fun setDeviceIdBlock(block: () -> String) {
            _deviceId = block
        }

        fun setInstallIdBlock(block: () -> String) {
            _installId = block
        }

        /**
         * The checks run in order, and the first failing require throws IllegalArgumentException
         * with its message; for example, aid 0 fails before deviceId is checked, and an appKey of
         * only spaces fails the isNotBlank check.
         */
        fun build(): AppProperty {
            require(aid > 0) { "aid is required" }
            require(this::_deviceId.isInitialized) { "deviceId is required" }
            require(appVersion > 0) { "appVersion is required" }
            require(appKey.isNotBlank()) { "appKey is required" }
            require(fPID > 0) { "fPID is required" }
            require(channel.isNotBlank()) { "channel is required" }
            return AppProperty(this)
        }
    }

    /**
     * Values are copied once at construction, so later changes to the Builder's plain fields do
     * not reach this object.
     */
    val aid = builder.aid
    val debugEnabled = builder.debugEnabled
    val deviceId = builder._deviceId
    val installId = builder._installId
    val appVersion = builder.appVersion
    val platform = builder.platform
    val appKey = builder.appKey
    val fPID = builder.fPID
    val channel = builder.channel
    var clientType = builder.clientType

    private val injectHeaders = builder.injectHeaders

    /**
     * The flag is private, so this method is the only way to read it.
     */
    fun shouldInjectHeaders() = injectHeaders
}
