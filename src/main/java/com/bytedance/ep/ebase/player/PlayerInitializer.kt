/*
 * Wires the video player at start-up. It installs the engine factory, builds PlayerOptions from
 * PlayerSettingsSource and initialises DebugSettings. It then configures the PlayerManager
 * singleton with a data source fetcher, a PlayerConfig and values from the "bds_video_settings"
 * group. DebugSettings.init runs before anything reads DebugSettings.getInstance(). The bit rate
 * type is read from the source first and written into DebugSettings at the end. Finally a listener
 * is set that forwards engine events into PlayerConfig.setTrackInfo.
 */
package com.bytedance.ep.ebase.player

import android.app.Application
import android.content.Context
import com.bytedance.common.utility.s.c
import com.bytedance.ep.config.UrlConfig
import com.bytedance.ep.i_supplayer.DataFetchCallback
import com.bytedance.ep.i_supplayer.DataSourceFetcher
import com.bytedance.ep.i_supplayer.PlayerSettings
import com.bytedance.ep.player.PlayerManager
import com.bytedance.ep.settings.SettingManager
import com.bytedance.ep.utils.log.Logger
import com.ss.ttvideoengine.log.VideoEventListener
import com.ss.ttvideoengine.log.VideoEventManager
import java.util.concurrent.ThreadPoolExecutor

object PlayerInitializer {
    private const val TAG = "h"

    fun init(application: Application) {
        VideoPlayerSetup.install()
        val config = PlayerSettingsSource()
        val parser = VideoApiParser()
        // Read here and applied at the end, after debugMode is cleared.
        val bitRateType = config.getBitRateType()

        val dashConfig = PlayerSettings.PlayerOptions()
        dashConfig.cacheEnabled = config.getCacheEnabled()
        dashConfig.autoPlay = config.getAutoPlay()
        dashConfig.retryCount = config.getRetryCount()
        dashConfig.minBitrate = config.getMinBitrate()
        dashConfig.maxBitrate = config.getMaxBitrate()
        dashConfig.bufferSize = config.getBufferSize()
        dashConfig.preload = config.getPreload()
        dashConfig.hardwareDecode = config.getHardwareDecode()
        dashConfig.setReserved(config.getReserved())

        // Must run before the DebugSettings.getInstance() calls below and before any PlayerConfig
        // getter is queried.
        DebugSettings.init(application, config)

        val playerManager = PlayerManager
        playerManager.dataSourceFetcher = PlayerApiAdapter(parser, application.applicationContext)
        playerManager.enabled = true
        val playerConfig = PlayerConfig(application, dashConfig)
        playerManager.setPlayerOption(playerConfig)

        // A failure in this block is logged and the rest of the block is skipped, for example a
        // stored setting of another type making a cast throw. The later fields then keep
        // PlayerManager's own values, while the steps after the catch still run.
        try {
            // Defaults of 5 and 15 apply when the settings group has no value for these keys.
            val videoDurationReset = SettingManager.getInstance().getValueOrDefault(QUERY_KEY_DURATION_RESET, 5, "bds_video_settings") as Int
            val videoDurationTotal = SettingManager.getInstance().getValueOrDefault(QUERY_KEY_DURATION_TOTAL, 15, "bds_video_settings") as Int
            playerManager.setIntDefaults(videoDurationReset, videoDurationTotal)
            playerManager.asyncRelease = SettingManager.getInstance().getValueOrDefault(QUERY_KEY_VIDEO_ASYNC_RELEASE, false, "bds_video_settings") as Boolean
            playerManager.reuseSurfaceTexture = SettingManager.getInstance().getValueOrDefault(QUERY_KEY_VIDEO_REUSE_SURFACE_TEXTURE, true, "bds_video_settings") as Boolean
            playerManager.forceRelease = SettingManager.getInstance().getValueOrDefault(QUERY_KEY_VIDEO_FORCE_RELEASE, false, "bds_video_settings") as Boolean
            playerManager.asyncPlay = SettingManager.getInstance().getValueOrDefault(QUERY_KEY_VIDEO_ASYNC_PLAY, true, "bds_video_settings") as Boolean
            VideoApiParser.setBaseUrl(UrlConfig.getBaseUrl())

            val executor = c.c()
            // The executor is only assigned when it is a ThreadPoolExecutor; otherwise
            // PlayerManager keeps its current one.
            if (executor is ThreadPoolExecutor) {
                playerManager.executor = executor
            }
        } catch (e: Exception) {
            Logger.e(TAG, e.message)
        }

        DebugSettings.getInstance().debugMode = false
        DebugSettings.getInstance().bitRateType = bitRateType
        VideoEventManager.instance.setListener(VideoEventForwarder(playerConfig))
    }

    /**
     * Fetches go through the parser's background play-token request. URLs go through getPlayUrl,
     * where a null result becomes an empty string.
     */
    class PlayerApiAdapter(private var apiParser: VideoApiParser, private var context: Context) : DataSourceFetcher {
        override fun fetchDataSource(vid: String?, cb: DataFetchCallback) {
            apiParser.fetchPlayInfo(vid, cb)
        }

        override fun buildUrl(vid: String?, keys: Map<String?, String?>?, quality: Int, authToken: String?): String {
            @Suppress("UNCHECKED_CAST")
            val url = apiParser.getPlayUrl(vid, keys as Map<String, String>?, context, quality, authToken)
            return url ?: ""
        }
    }

    private class VideoEventForwarder(private val playerConfig: PlayerConfig) : VideoEventListener {
        override fun onEvent() {
            // Drains all queued events and hands them to PlayerConfig, which records each JSON
            // object in the app log.
            val list = VideoEventManager.instance.popAllEvents()
            playerConfig.setTrackInfo(list)
        }

        override fun onEventV2(jsonObject: String?) {
        }
    }

    private const val QUERY_KEY_DURATION_RESET = "bds_video_duration_reset"
    private const val QUERY_KEY_DURATION_TOTAL = "bds_video_duration_total"
    private const val QUERY_KEY_VIDEO_ASYNC_RELEASE = "video_async_release"
    private const val QUERY_KEY_VIDEO_REUSE_SURFACE_TEXTURE = "video_reuse_surface_texture"
    private const val QUERY_KEY_VIDEO_FORCE_RELEASE = "video_force_release"
    private const val QUERY_KEY_VIDEO_ASYNC_PLAY = "video_async_play"
}
