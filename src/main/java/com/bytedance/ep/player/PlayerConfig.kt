/*
 * Holds immutable video player settings alongside mutable global defaults kept in the companion.
 * Nullable overrides and the -1 sentinels on bufferSize and maxBuffer fall back to those globals
 * inside their getters. PlayerConfigBuilder makes a default instance with the no-arg constructor,
 * and build() passes it through the copy constructor. That copy constructor reads through the
 * getters, so it stores whatever globals are current at build time, and later changes to globals
 * do not reach an already built config.
 */
package com.bytedance.ep.player

import com.bytedance.ep.i_supplayer.DataSourceFetcher
import com.bytedance.ep.i_supplayer.PlayerSettings
import com.bytedance.ep.i_supplayer.VideoPlayer
import com.bytedance.ep.player.control.PlaybackHost
import com.bytedance.ep.player.control.VideoStatusListener
import java.util.concurrent.ThreadPoolExecutor

class PlayerConfig {
    val isAutoPlay: Boolean
    val isKeepScreenOn: Boolean
    val isHardwareDecode: Boolean
    val isAsyncRelease: Boolean
    val isPreloadEnabled: Boolean
    val isPortraitMode: Boolean
    val overlay: VideoPlayer?
    val isLiveStream: Boolean
    // Unset overrides fall back to the global values of the companion
    val prefetchOverride: Boolean?
        get() = field ?: globalPrefetch
    val isCacheEnabled : Boolean
    val muteOverride: Boolean?
        get() = field ?: globalMute
    /**
     * Only exactly -1 means unset. For example, field -1 with globalBufferSize 500 reads 500,
     * while field 0 reads 0.
     */
    val bufferSize: Int
        get() = if(field == - 1) {
            globalBufferSize
        } else {field}
    val maxBuffer : Int
        get() = if(field == - 1) {
            globalMaxBuffer
        } else {
            field
        }
    val isLoopEnabled: Boolean
    val isUseTextureView: Boolean
    val dataSourceFetcher: DataSourceFetcher?
        get() = field?: globalDataSourceFetcher

    val playerOption : PlayerSettings?
        get() = field ?: globalPlayerOption
    val eventListener: PlaybackHost?
    val renderOption : VideoStatusListener?
       get() = field ?: globalRenderOption
    val retryCount: Int
    val isRetryEnabled: Boolean
    val isDebugEnabled: Boolean
    val isSensorRotationEnabled: Boolean
    val isSaveProgressEnabled: Boolean
    /**
     * It is set at declaration, so neither constructor assigns it and every instance reads 1000.
     */
    val timeoutMs: Long = 1000

    val mediaCodecOverride: Boolean?
        get() = field ?: globalMediaCodec

    companion object {
        /**
         * These two flags are read and written only through the companion accessors below, not by
         * any instance property.
         */
        private var globalOption: Boolean = false
        private var globalSwitch: Boolean = true
        /**
         * Kept internal so code outside the companion can read the executor stored by setExecutor.
         */
        internal var globalExecutor: ThreadPoolExecutor? = null

        private var globalBufferSize: Int = 0
        private var globalMaxBuffer: Int = 0

        private var globalPrefetch: Boolean = false
        private var globalPlayerOption: PlayerSettings? = null
        private var globalMediaCodec: Boolean = false

        private var globalRenderOption : VideoStatusListener? = null

        private  var globalDataSourceFetcher: DataSourceFetcher? = null
        private var globalMute: Boolean = false

        fun isGlobalSwitchOn() : Boolean {
            return globalSwitch
        }

        fun isGlobalOptionOn() : Boolean {
            return globalOption
        }

        fun setDefaultPrefetch(prefetchEnabled : Boolean) {
            globalPrefetch = prefetchEnabled
        }

        fun setExecutor(executor: ThreadPoolExecutor) {
            globalExecutor = executor
        }


        /**
         * Sets both int fallbacks together. They apply to configs built after this call, because
         * build resolves -1 fields into concrete values at copy time.
         */
        fun setIntDefaults(bufferSize: Int,maxBuffer: Int) {
            globalBufferSize = bufferSize
            globalMaxBuffer = maxBuffer
        }

        fun setDefaultMute(muteDefault: Boolean) {
            globalMute = muteDefault
        }

        fun setDataSourceFetcher(dataSourceFetcher : DataSourceFetcher) {
            globalDataSourceFetcher = dataSourceFetcher
        }


        fun setPlayerOption(playerOption: PlayerSettings) {
            globalPlayerOption = playerOption
        }



        fun setDefaultMediaCodec(enabled: Boolean) {
            globalMediaCodec = enabled
        }

        fun setGlobalSwitchOn(switchOn: Boolean) {
            globalSwitch  = switchOn
        }

        fun setGlobalOptionOn(optionOn: Boolean) {
            globalOption = optionOn
        }
    }

    /**
     * Each getter call here applies its fallback. For example, a source with prefetchOverride null
     * and globalPrefetch true yields a copy whose field is true and no longer null.
     */
    private constructor(
        config: PlayerConfig
    ) {
        this.isAutoPlay  = config.isAutoPlay
        this.isKeepScreenOn  = config.isKeepScreenOn
        this.isHardwareDecode  = config.isHardwareDecode
        this.isPreloadEnabled  = config.isPreloadEnabled
        this.isPortraitMode  = config.isPortraitMode
        this.overlay = config.overlay
        this.isLiveStream  = config.isLiveStream
        this.prefetchOverride  = config.prefetchOverride
        this.isCacheEnabled  = config.isCacheEnabled
        this.muteOverride  = config.muteOverride
        this.bufferSize  = config.bufferSize
        this.maxBuffer  = config.maxBuffer
        this.isLoopEnabled  = config.isLoopEnabled
        this.isUseTextureView  = config.isUseTextureView
        this.dataSourceFetcher  = config.dataSourceFetcher
        this.playerOption  = config.playerOption
        this.eventListener  = config.eventListener
        this.renderOption = config.renderOption
        this.retryCount = config.retryCount
        this.isRetryEnabled = config.isRetryEnabled
        this.isAsyncRelease  = config.isAsyncRelease
        this.isDebugEnabled = config.isDebugEnabled
        this.isSensorRotationEnabled = config.isSensorRotationEnabled
        this.isSaveProgressEnabled = config.isSaveProgressEnabled
        this.mediaCodecOverride = config.mediaCodecOverride
    }

    /**
     * Establishes the defaults: null overrides and -1 ints defer to globals, and preload, cache
     * and retry start enabled with retryCount 0.
     */
    private constructor() {
        this.isAutoPlay  = false
        this.isKeepScreenOn  = false
        this.isHardwareDecode  = false
        this.isPreloadEnabled  = true
        this.isPortraitMode  = false
        this.overlay = null
        this.isLiveStream  = false
        this.prefetchOverride  = null
        this.isCacheEnabled  = true
        this.muteOverride  = null
        this.bufferSize  = -1
        this.maxBuffer  = -1
        this.isLoopEnabled  = false
        this.isUseTextureView  = false
        this.dataSourceFetcher  = null
        this.playerOption  = null
        this.eventListener  = null
        this.renderOption = null
        this.retryCount = 0
        this.isRetryEnabled = true
        this.isAsyncRelease  = false
        this.isDebugEnabled = false
        this.isSensorRotationEnabled = false
        this.isSaveProgressEnabled = false
        this.mediaCodecOverride = null
    }

    /**
     * Every build() returns a new instance copied from the same default config, with the globals
     * current at that call.
     */
    class PlayerConfigBuilder {
        /**
         * This private default instance is never exposed; callers only receive copies from
         * build().
         */
        private val config = PlayerConfig()
        fun build(): PlayerConfig {
           return PlayerConfig(config)
        }

    }
}
