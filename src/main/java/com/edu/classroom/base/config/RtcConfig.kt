package com.edu.classroom.base.config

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

        fun build() = RtcConfig(this)
    }
}
