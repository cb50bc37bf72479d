/*
 * Maps device angle readings to portrait, landscape or reverse landscape, reports each change to
 * the ScreenStateProvider and sets the activity's requested orientation. The listener callback
 * first drops readings in play state 5, with system auto-rotate off, or within 300 ms of the last
 * handled reading, then picks a state by angle band. orientationState remembers the last state so
 * each enter method returns early on a repeat, and the activity from setActivity receives the
 * requested orientation. disable stops the angle listener without resetting the state.
 */
package com.bytedance.ep.player.device

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings
import android.view.OrientationEventListener
import com.bytedance.ep.player.control.PlayerControl
import com.bytedance.ep.player.control.ScreenStateProvider

class OrientationHelper(
        private val observer: ScreenStateProvider,
        private val context: Context
) {

    private var orientationListener: OrientationEventListener
    /**
     * Zero means no reading handled yet, so the first reading is never throttled.
     */
    private var lastChangeTime = 0L
    /**
     * Starts at 0, which matches none of portrait (1), landscape (2) or reverse landscape (3), so
     * the first reading in any band takes the full path.
     */
    private var orientationState: Int = 0
    private var activity: Activity? = null

    init {
        val applicationContext = context.applicationContext
        orientationListener = object : OrientationEventListener(applicationContext) {
            override fun onOrientationChanged(inputOrientation: Int) {
                val playerControl = observer as PlayerControl?
                val playState = playerControl?.getPlayState()
                // 播放状态为5时不处理旋转
                if (playState == 5) {
                    return
                }
                // 先判断系统
                if (!isSystemAutoRotateOn()) {
                    return
                }
                val currentTime = System.currentTimeMillis()
                if (lastChangeTime != 0L && currentTime - lastChangeTime < 300) {
                    // 如果300ms已经改过了方向，就不能再改了
                    return
                }
                // Angles 21–69, 91–259 and 281–339 change nothing, which acts as hysteresis between
                // the bands. For example, 300 keeps the current state.
                if (inputOrientation >= 340 || inputOrientation in 0..20) {
                    enterPortraitOrientation()
                } else if (inputOrientation in 260..280) {
                    enterLandscapeOrientation()
                } else if (inputOrientation in 70..90) {
                    enterReverseLandscapeOrientation()
                }
                // The time is stamped even for dead-band angles. Example: a reading of 300 at
                // t=1000 is stamped, so a reading of 270 at t=1200 is dropped because only 200 ms
                // have passed.
                lastChangeTime = currentTime
            }
        }
    }

    /**
     * Reads the accelerometer rotation setting through the activity's content resolver; a missing
     * setting is printed and treated as off.
     */
    private fun isSystemAutoRotateOn(): Boolean {
        var result = false
        try {
            if (1 == Settings.System.getInt(activity?.contentResolver, Settings.System.ACCELEROMETER_ROTATION)) {
                result = true
            }
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 方向转为横屏
     */
    private fun enterLandscapeOrientation() {
        if (orientationState == Configuration.ORIENTATION_LANDSCAPE) {
            return
        }

        // Coming from portrait in full screen, only the reported state changes and the
        // activity is left in its current orientation, unless it is already reverse landscape.
        if (orientationState == Configuration.ORIENTATION_PORTRAIT) {
            if (activity == null || activity!!.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                if (observer.isFullScreen()) {
                    orientationState = Configuration.ORIENTATION_LANDSCAPE
                    observer.setOrientation(Configuration.ORIENTATION_LANDSCAPE)
                    return
                }
            }
        }

        // Full path: record and report landscape, switch to the full-screen layout if not already
        // in it, then request landscape from the activity.
        orientationState = Configuration.ORIENTATION_LANDSCAPE
        observer.setOrientation(Configuration.ORIENTATION_LANDSCAPE)
        if (!observer.isFullScreen()) {
            observer.enterFullScreenLayout()
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * 方向回正
     */
    private fun enterPortraitOrientation() {
        // Returning to portrait only applies with sensor landscape on; leaving full screen happens
        // elsewhere.
        if (observer.isFullScreenLocked()) {
            return
        }

        if (!observer.isSensorLandscapeEnabled()) {
            return
        }

        if (orientationState == Configuration.ORIENTATION_PORTRAIT) {
            return
        }

        // If the observer is not full screen, only the state changes; the activity orientation
        // and the full-screen layout stay as they are.
        if (orientationState == ORIENTATION_REVERSE_LANDSCAPE || orientationState == Configuration.ORIENTATION_LANDSCAPE) {
            if (!observer.isFullScreen()) {
                orientationState = Configuration.ORIENTATION_PORTRAIT
                observer.setOrientation(Configuration.ORIENTATION_PORTRAIT)
                return
            }
        }

        // Full path from full screen: record and report portrait and force the activity back to
        // portrait.
        orientationState = Configuration.ORIENTATION_PORTRAIT
        observer.setOrientation(Configuration.ORIENTATION_PORTRAIT)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The full-screen layout is left after the activity has been forced back to portrait.
        observer.exitFullScreenLayout()
    }

    /**
     * 方向转置
     */
    private fun enterReverseLandscapeOrientation() {
        if (orientationState == ORIENTATION_REVERSE_LANDSCAPE) {
            return
        }
        // Mirrors the landscape case: from portrait in full screen only the state changes, unless
        // the activity is already requesting plain landscape.
        if (orientationState == Configuration.ORIENTATION_PORTRAIT) {
            if (activity == null || activity!!.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (observer.isFullScreen()) {
                    orientationState = ORIENTATION_REVERSE_LANDSCAPE
                    observer.setOrientation(ORIENTATION_REVERSE_LANDSCAPE)
                    return
                }
            }
        }

        orientationState = ORIENTATION_REVERSE_LANDSCAPE
        observer.setOrientation(ORIENTATION_REVERSE_LANDSCAPE)
        if (!observer.isFullScreen()) {
            observer.enterFullScreenLayout()
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
    }

    fun disable() {
        orientationListener.disable()
    }

    /**
     * The activity given here is the one whose requested orientation changes and whose content
     * resolver supplies the auto-rotate setting.
     */
    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * Sits beside Configuration's 1 and 2 so the same setOrientation call can carry all three
     * states.
     */
    companion object {
        // 反向横屏状态
        private const val ORIENTATION_REVERSE_LANDSCAPE = 3
    }

}
