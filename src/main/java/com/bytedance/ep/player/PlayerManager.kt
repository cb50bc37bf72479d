/*
 * Facade over PlayerConfig. The fetcher, switch and executor forward straight to PlayerConfig's
 * global settings, while the four flags below are plain fields kept only here.
 */
package com.bytedance.ep.player

import com.bytedance.ep.i_supplayer.DataSourceFetcher
import com.bytedance.ep.i_supplayer.PlayerSettings
import java.util.concurrent.ThreadPoolExecutor

/**
 * The app-wide player defaults, set once at launch: they become PlayerConfig's global values, read
 * by every player view's config that leaves them unset.
 */
object PlayerManager {
    var dataSourceFetcher: DataSourceFetcher? = null
        set(value) {
            field = value
            // A null fetcher is kept here but never passed on, so PlayerConfig keeps the one it
            // had.
            value?.let { PlayerConfig.setDataSourceFetcher(it) }
        }

    var enabled: Boolean
        get() = PlayerConfig.isGlobalSwitchOn()
        set(value) = PlayerConfig.setGlobalSwitchOn(value)

    var executor: ThreadPoolExecutor?
        get() = PlayerConfig.globalExecutor
        set(value) {
            // Setting null changes nothing. The getter always reads PlayerConfig, so it returns
            // whatever executor PlayerConfig holds.
            value?.let { PlayerConfig.setExecutor(it) }
        }

    var asyncRelease = false
    var reuseSurfaceTexture = true
    var forceRelease = false
    var asyncPlay = true

    fun setPlayerOption(playerOption: PlayerSettings) {
        PlayerConfig.setPlayerOption(playerOption)
    }

    fun setIntDefaults(bufferSize: Int, maxBuffer: Int) {
        PlayerConfig.setIntDefaults(bufferSize, maxBuffer)
    }
}
