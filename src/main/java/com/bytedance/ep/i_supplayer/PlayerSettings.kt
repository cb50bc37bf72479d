/*
 * Interface exposing player feature switches, a CDN type, a speed level and a PlayerOptions
 * holder, which a VideoPlayer receives in init, plus one setter taking track info as a JSON array.
 */
package com.bytedance.ep.i_supplayer

import org.json.JSONArray

interface PlayerSettings {

    /**
     * Only plain mutable fields with defaults; nothing here validates them, so bitrate bounds,
     * retryCount and bufferSize are used exactly as set.
     */
    class PlayerOptions {
        var cacheEnabled: Boolean = false
        var autoPlay: Boolean = false
        var maxBitrate: Int = 1000000
        var minBitrate: Int = 400000
        var preload: Boolean = false
        var retryCount: Int = 2
        var bufferSize: Int = 0
        var hardwareDecode: Boolean = false

        // 空实现
        fun setReserved(reserved: Boolean) {
        }
    }

    fun isDashEnabled(): Boolean
    fun isPlayerCacheEnabled(): Boolean
    fun isPreloadEnabled(): Boolean
    fun isHardwareDecodeEnabled(): Boolean
    fun isAutoPlayEnabled(): Boolean
    fun isSeekEnabled(): Boolean
    fun getOptions(): PlayerOptions
    fun getCdnType(): Int
    fun getSpeedLevel(): Int
    fun isSupportH265(): Boolean
    fun isSupportAv1(): Boolean
    fun isLoopPlay(): Boolean
    fun isMuteEnabled(): Boolean
    fun isSupportDrm(): Boolean
    fun setTrackInfo(info: JSONArray?)
}
