/*
 * Every getter goes through value, which asks SettingManager for its key in the
 * "bds_video_settings" group and falls back to the given default. Nothing is cached, so each call
 * is a fresh lookup.
 */
package com.bytedance.ep.ebase.player

import com.bytedance.ep.settings.SettingManager

/** The player's options from the settings ("bds_video_settings"), with the defaults of PlayerOptions. */
class PlayerSettingsSource {
    /**
     * The default's type fixes T. For example, retry_count with default 2 is read as an Int.
     */
    private fun <T> value(key: String, default: T): T =
        SettingManager.getInstance().getValueOrDefault(key, default, "bds_video_settings")

    fun getBitRateType(): Int = value("bit_rate_type", 0)

    fun getCacheEnabled(): Boolean = value("cache_enabled", false)

    fun getAutoPlay(): Boolean = value("auto_play", false)

    fun getRetryCount(): Int = value("retry_count", 2)

    fun getMinBitrate(): Int = value("min_bitrate", 400000)

    fun getMaxBitrate(): Int = value("max_bitrate", 1000000)

    fun getBufferSize(): Int = value("buffer_size", 0)

    fun getPreload(): Boolean = value("preload", false)

    fun getHardwareDecode(): Boolean = value("hardware_decode", false)

    fun getReserved(): Boolean = value("reserved", false)

    fun getCdnType(): Int = value("cdn_type", 0)

    fun isMuteEnabled(): Boolean = value("mute_enabled", false)

    /**
     * The only switch here that is on by default.
     */
    fun isSeekEnabled(): Boolean = value("seek_enabled", true)

    fun isDashEnabled(): Boolean = value("dash_enabled", false)

    fun getSpeedLevel(): Int = value("speed_level", 0)

    fun isLoopPlay(): Boolean = value("loop_play", false)
}
