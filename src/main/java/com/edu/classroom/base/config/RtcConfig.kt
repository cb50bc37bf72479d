/*
 * Immutable RTC settings: the host fills an RtcConfig.Builder, and build copies every field into
 * read-only properties, so later changes to the builder do not reach a built config. By default,
 * mirroring and hardware encoding are on. Hardware decoding, effects, stream validation and
 * destroying the engine when idle are off, and EngineFactory is used unless another factory is
 * set.
 */
package com.edu.classroom.base.config

import com.edu.classroom.base.engine.EngineFactory
import com.edu.classroom.base.engine.EngineStatusListener
import com.edu.classroom.base.engine.RtcEngineFactory
import com.edu.classroom.compat.IClassroomOnerEngineHandler

/**
 * How the host wants the classroom's RTC engine set up (ClassroomFeatureConfig.configureRtc).
 */
class RtcConfig private constructor(builder: Builder) {
    val saveLogInCard: Boolean = builder.saveLogInCard
    val overrideCapParam: Boolean = builder.overrideCapParam
    val enableEffect: Boolean = builder.enableEffect
    val mirror: Boolean = builder.mirror
    val isFramerateFirst: Boolean = builder.isFramerateFirst
    val isHardwareEncodeEnabled: Boolean = builder.isHardwareEncodeEnabled
    val isHardwareDecodeEnabled: Boolean = builder.isHardwareDecodeEnabled
    val validStreamEnable: Boolean = builder.validStreamEnable

    // the RTC engine: its factory, the host's event handler and stream callback, and engine lifetime
    val engineFactory: RtcEngineFactory = builder.engineFactory
    val rtcEventHandler: IClassroomOnerEngineHandler? = builder.rtcEventHandler
    val rtcStreamCallback: EngineStatusListener? = builder.rtcStreamCallback
    val destroyEngineWhenIdle: Boolean = builder.destroyEngineWhenIdle
    val liveCoreEnabled: Boolean = builder.liveCoreEnabled
    /**
     * Null by default; it returns Any?, so whatever reads it must cast the engine it receives.
     */
    val customEngineFactory: (() -> Any?)? = builder.customEngineFactory

    @ClassroomConfigDsl
    class Builder {
        var saveLogInCard: Boolean = false
        var overrideCapParam: Boolean = false
        var enableEffect: Boolean = false
        var mirror: Boolean = true
        var isFramerateFirst: Boolean = false
        var isHardwareEncodeEnabled: Boolean = true
        var isHardwareDecodeEnabled: Boolean = false
        var validStreamEnable: Boolean = false
        /**
         * Each Builder creates its own EngineFactory; a built RtcConfig shares that same object
         * with its builder, because only the reference is copied.
         */
        var engineFactory: RtcEngineFactory = EngineFactory()
        var rtcEventHandler: IClassroomOnerEngineHandler? = null
        var rtcStreamCallback: EngineStatusListener? = null
        var destroyEngineWhenIdle: Boolean = false
        var liveCoreEnabled: Boolean = false
        var customEngineFactory: (() -> Any?)? = null

        fun build() = RtcConfig(this)
    }
}
