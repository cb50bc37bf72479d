/*
 * Keeps one process-wide instance, created by init and read through getInstance, which throws
 * before init. Every getter asks the PlayerSettingsSource again on each call. debugMode and
 * bitRateType are plain fields that the launch sets.
 */
package com.bytedance.ep.ebase.player

import android.app.Application

/**
 * The player's switches as the launch set them: the settings' values, and the debug mode and bit
 * rate type the launch chose.
 */
class DebugSettings private constructor(private val source: PlayerSettingsSource) {
    var debugMode = false
    /**
     * Starts at 0 and is not filled from the source's bit_rate_type.
     */
    var bitRateType = 0

    fun getCdnType(): Int = source.getCdnType()

    fun isMuteEnabled(): Boolean = source.isMuteEnabled()

    fun isSeekEnabled(): Boolean = source.isSeekEnabled()

    fun isPlayerCacheEnabled(): Boolean = source.getCacheEnabled()

    fun isHardwareDecodeEnabled(): Boolean = source.getHardwareDecode()

    fun isDashEnabled(): Boolean = source.isDashEnabled()

    fun getSpeedLevel(): Int = source.getSpeedLevel()

    fun isLoopPlay(): Boolean = source.isLoopPlay()

    fun isPreloadEnabled(): Boolean = source.getPreload()

    fun isAutoPlayEnabled(): Boolean = source.getAutoPlay()

    companion object {
        private var instance: DebugSettings? = null

        // A second call replaces the instance. References taken earlier keep the old source.
        fun init(application: Application, source: PlayerSettingsSource) {
            instance = DebugSettings(source)
        }

        /** Only after init (the player's launch task). */
        fun getInstance(): DebugSettings = instance ?: throw IllegalStateException("DebugSettings.init was not called")
    }
}
