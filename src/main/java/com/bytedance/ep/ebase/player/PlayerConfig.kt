/*
 * Answers the player library's settings queries, mostly by delegating to the DebugSettings
 * singleton, which must be initialised before any getter that reads it is called. DRM is fixed off
 * and AV1 fixed on, H.265 follows the app's debug flag, and getOptions returns the PlayerOptions
 * given at construction. setTrackInfo forwards each JSON object in an array to the app log under
 * the "video_playq" tag.
 */
package com.bytedance.ep.ebase.player

import android.app.Application
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.i_supplayer.PlayerSettings
import com.bytedance.ep.utils.DeviceInfoUtil
import com.ss.android.common.applog.AppLog
import org.json.JSONArray
import org.json.JSONException

class PlayerConfig(private val application: Application, private val dashConfig: PlayerSettings.PlayerOptions) : PlayerSettings {

    override fun getCdnType(): Int = DebugSettings.getInstance().getCdnType()

    override fun setTrackInfo(array: JSONArray?) {
        // A null array is ignored. An element that is not a JSON object is skipped with a printed
        // stack trace, and the loop carries on with the next index.
        array ?: return
        val length = array.length()
        for (i in 0 until length) {
            try {
                AppLog.recordMiscLog(application, "video_playq", array.getJSONObject(i))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun getOptions(): PlayerSettings.PlayerOptions = dashConfig

    override fun isSupportDrm(): Boolean = false

    override fun isMuteEnabled(): Boolean {
        return DebugSettings.getInstance().isMuteEnabled()
    }

    override fun isSeekEnabled(): Boolean {
        return DebugSettings.getInstance().isSeekEnabled()
    }

    override fun isPlayerCacheEnabled(): Boolean {
        return DebugSettings.getInstance().isPlayerCacheEnabled()
    }

    override fun isHardwareDecodeEnabled(): Boolean {
        return DebugSettings.getInstance().isHardwareDecodeEnabled()
    }

    override fun isSupportH265(): Boolean {
        // H.265 support is reported exactly when the app's debug mode is on, independent of
        // DebugSettings.
        return AppConfig.isDebugEnabled()
    }

    override fun isSupportAv1(): Boolean {
        return true
    }

    override fun isDashEnabled(): Boolean {
        return DebugSettings.getInstance().isDashEnabled()
    }

    override fun getSpeedLevel(): Int {
        return DebugSettings.getInstance().getSpeedLevel()
    }

    override fun isLoopPlay(): Boolean {
        // screens narrower than 720 px never loop
        if (DeviceInfoUtil.getRealScreenWidth(application) < 720) return false
        return DebugSettings.getInstance().isLoopPlay()
    }

    override fun isPreloadEnabled(): Boolean {
        return DebugSettings.getInstance().isPreloadEnabled()
    }

    override fun isAutoPlayEnabled(): Boolean {
        return DebugSettings.getInstance().isAutoPlayEnabled()
    }
}
