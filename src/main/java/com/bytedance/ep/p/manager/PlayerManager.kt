/*
 * A process-wide holder of the one active SupVideoView and a set of play-state listeners.
 * bindVideoView swaps the active view. The activity callbacks pause or release the view only when
 * it belongs to the given activity, which is found through the view's context. dispatchPlayState
 * passes an integer state to every registered listener. The listener set is backed by a
 * ConcurrentHashMap, so adding or removing a listener during dispatch doesn't throw.
 */
package com.bytedance.ep.p.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import com.bytedance.ep.p.listener.OnPlayStateChangeListener
import com.bytedance.ep.p.util.ActivityUtils
import com.bytedance.ep.p.util.PlayerState
import com.bytedance.ep.supvideoview.videoview.SupVideoView
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object PlayerManager {
    /**
     * Decides whether a view in state 5 survives activity destroy and rebinding.
     */
    private var retainPlayback = false;
    @SuppressLint("StaticFieldLeak", "CI_StaticFieldLeak")
    var currentVideoView: SupVideoView? = null
        private set
    private val playStateListeners: MutableSet<OnPlayStateChangeListener> = Collections.newSetFromMap(ConcurrentHashMap())
    private val TAG = PlayerManager::class.java.simpleName

    fun dispatchPlayState(playerState: Int) {
        Log.d(TAG, "onPlayerStateChanged playerState = ${PlayerState.toStateName(playerState)}")
        for (listener in playStateListeners) {
            listener.onPlayStateChanged(playerState)
        }
    }

    fun onActivityPause(activity: Activity) {
        val currentVideoView = this.currentVideoView ?: return
        if (activity == ActivityUtils.findActivity(currentVideoView.context)) {
            currentVideoView.pause()
        }
    }

    fun addPlayStateListener(listener: OnPlayStateChangeListener) {
        Log.d(TAG, "registerPlayStateChangeListener")
        playStateListeners.add(listener)
    }

    fun onActivityDestroy(activity: Activity?) {
        releaseIfOwner(activity, retainPlayback)
    }

    /**
     * A null activity matches only when findActivity also returns null. With keepCompleted set and
     * the play state at 5, the view stays bound. Otherwise it is released and cleared, so
     * onActivityPause and later binds no longer see it.
     */
    fun releaseIfOwner(activity: Activity?, keepCompleted: Boolean) {
        val currentVideoView = this.currentVideoView ?: return
        if (activity == ActivityUtils.findActivity(currentVideoView.context)) {
            if (keepCompleted && this.currentVideoView?.getPlayState() == 5) {
                return
            }
            currentVideoView.releaseWithConfig()
            this.currentVideoView = null
        }
    }

    /**
     * 清除视频
     */
    fun clearVideoView() {
        // Drops the reference without releasing the view, unlike releaseIfOwner.
        currentVideoView = null
    }

    /**
     * 绑定给到视频
     */
    fun bindVideoView(videoView: SupVideoView) {
        // The old view is released before the new one is bound, unless playback is retained and
        // it has completed (state 5); then it is replaced without being released.
        if (currentVideoView != videoView && !(retainPlayback && currentVideoView?.getPlayState() == 5)) {
            currentVideoView?.releaseWithConfig()
        }
        currentVideoView = videoView
    }

    fun removePlayStateListener(listener: OnPlayStateChangeListener) {
        Log.d(TAG, "unRegisterPlayStateChangeListener")
        playStateListeners.remove(listener)
    }

}
