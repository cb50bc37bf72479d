/*
 * Holds a fixed set of classroom engine switches, copied once from a Builder, plus the engine
 * factory, handler and feature options. Callers create a Builder, change what they may, then call
 * build(). The private constructor reads each builder value in init, and the public properties
 * return those copies. Builder properties with a private setter can only be changed by code inside
 * Builder. Only cacheEnabled and pageCount can be set by callers, so every other setting keeps its
 * builder default.
 */
package com.edu.classroom.base.config

import com.edu.classroom.base.engine.EngineFactory
import com.edu.classroom.base.engine.EngineMarker
import com.edu.classroom.base.engine.EngineStatusListener
import com.edu.classroom.base.engine.FeatureFlag
import com.edu.classroom.base.engine.RtcEngineFactory
import com.edu.classroom.compat.IClassroomOnerEngineHandler

/**
 * The constructor is private, so build() is the only way to get an instance.
 */
class DebugSettings private constructor(b: Builder) {

    val strategy: RtcEngineFactory

    val isAudioEnabled: Boolean
        get() = this.enableAudio

    val isVideoEnabled: Boolean
        get() = enableVideo

    val isChatEnabled: Boolean
        get() = enableChat

    /**
     * Starts as the builder's handler, null by default, and can only be reassigned from inside
     * this class.
     */
    var engineHandler: IClassroomOnerEngineHandler?
        private set

    val isRecordingEnabled: Boolean
        get() = enableRecording

    val isReportingEnabled: Boolean
        get() = enableReporting

    val isMetricsEnabled: Boolean
        get() = enableMetrics

    val engineOptions: FeatureFlag?
        get() = engineConfig

    /**
     * Its initializer runs before init, and init never assigns it, so it stays null.
     */
    var logger: EngineMarker? = null
        private set

    private var listener: EngineStatusListener?

    private val enableAudio: Boolean

    private val enableVideo: Boolean

    private val enableChat: Boolean

    private val enableRecording: Boolean

    private val enableReporting: Boolean

    private val enableMetrics: Boolean

    private val engineConfig: FeatureFlag?

    private var enableCache: Boolean

    private val enableRetry: Boolean

    private val enableLogging: Boolean

    private val debugMode: Boolean

    val isCacheEnabled: Boolean
        get() = this.enableCache

    val isLoggingEnabled: Boolean
        get() = this.enableLogging

    val isRetryEnabled: Boolean
        get() = this.enableRetry

    val isDebugMode: Boolean
        get() = this.debugMode

    /**
     * Taken from the builder as is, with no range check, so a pageCount of 0 or less is kept.
     */
    val pageCount: Int

    /**
     * Each line reads only from the builder, so the order of these assignments does not change the
     * result.
     */
    init {
        strategy = b.strategy
        enableRetry = b.retryEnabled
        enableLogging = b.loggingEnabled
        enableChat = b.chatEnabled
        engineHandler = b.engineHandler
        debugMode = b.debugMode
        enableMetrics = b.metricsEnabled
        enableReporting = b.reportingEnabled
        enableRecording = b.recordingEnabled
        // the builder's logger is read but not kept
        b.logger
        engineConfig = b.engineConfig
        listener = b.listener
        enableAudio = b.audioEnabled
        enableVideo = b.videoEnabled
        pageCount = b.pageCount
        enableCache = b.cacheEnabled
    }

    /**
     * By default retry, chat, debugMode, metrics and reporting are on; logging, recording, audio,
     * video and cache are off; pageCount is 1.
     */
    @ClassroomConfigDsl
    class Builder {

        var strategy: RtcEngineFactory = EngineFactory()
            private set

        var retryEnabled: Boolean = true
            private set

        var loggingEnabled: Boolean = false
            private set

        var chatEnabled = true
            private set

        var debugMode: Boolean = true
            private set

        var engineHandler: IClassroomOnerEngineHandler? = null
            private set

        var metricsEnabled = true
            private set

        var reportingEnabled: Boolean = true
            private set

        var recordingEnabled: Boolean = false
            private set

        var engineConfig: FeatureFlag? = null
            private set

        var audioEnabled: Boolean = false
            private set

        var videoEnabled: Boolean = false
            private set

        /**
         * This and pageCount are the only properties with a public setter, so they are the only
         * values callers can change before build().
         */
        var cacheEnabled: Boolean = false

        var listener: EngineStatusListener? = null
            private set

        var logger: EngineMarker? = null
            private set

        var pageCount: Int = 1

        /**
         * Values are copied at build time, so later changes to cacheEnabled or pageCount on this
         * builder do not reach an instance already built.
         */
        fun build(): DebugSettings {
            return DebugSettings(this)
        }
    }
}
