/*
 * Declares the playback commands, state queries and paired listener registrations that views and
 * layers use to drive and observe a player. Play state, orientation and resolution keys are plain
 * Ints, and the meaning of each value is left to implementers and callers. Each add method has a
 * matching remove that takes the same listener type. BasePlayerView implements this interface by
 * forwarding to another PlayerControl, so layers can be handed the view in place of the player.
 */
package com.bytedance.ep.player.control

import android.graphics.Bitmap
import android.util.SparseArray
import android.view.View
import com.bytedance.ep.i_supplayer.PlayerConfig
import com.bytedance.ep.p.listener.ErrorListener
import com.bytedance.ep.p.listener.OnLoadingListener
import com.bytedance.ep.p.listener.OnPlayModeListener
import com.bytedance.ep.p.listener.OnPlayStateChangeListener
import com.bytedance.ep.p.listener.OnPrepareListener
import com.bytedance.ep.p.listener.OnProgressListener
import com.bytedance.ep.p.listener.OnSpeedChangeListener
import com.bytedance.ep.p.listener.OnTimeUpdateListener
import com.bytedance.ep.p.listener.OnVideoEndListener
import com.bytedance.ep.p.listener.OnVideoSizeListener
import com.bytedance.ep.p.listener.PlayerTag

interface PlayerControl {

    // control

    fun start()

    fun retry()

    fun replay()

    /**
     * Position is an Int here, while getCurrentPosition and getDuration are Long.
     */
    fun seekTo(position: Int)

    fun pause()

    fun stop()

    fun setPlaySpeed(speed: Float)

    fun exitFullScreen()

    fun release()

    /**
     * Nullable; BasePlayerView returns null when no player is attached.
     */
    fun getCurrentFrame(): Bitmap?

    fun getDuration(): Long

    fun getCurrentPosition(): Long

    fun isPlaying(): Boolean

    fun setLockFullScreen(lock: Boolean)

    fun getVolume(): Float

    fun getMaxVolume(): Float

    fun setMute(mute: Boolean)
    fun isMute(): Boolean

    fun getBufferPercentage(): Int
    fun getBufferCount(): Int

    fun setOrientation(orientation: Int)
    fun getOrientation(): Int

    /**
     * Nullable in the same way as getCurrentFrame.
     */
    fun getVideoContainerView(): View?

    // state

    fun getPlayState(): Int
    /**
     * Same Int encoding as getPlayState; PlayerLayout reads -1 to 5 from getPlayState to choose
     * which layers are visible.
     */
    fun getLastPlayState(): Int

    fun getTargetPlayState(): Int
    fun isStalled(): Boolean
    fun isFullScreen(): Boolean

    fun isBuffering(): Boolean

    /**
     * The SparseArray is keyed by Int with String values; BasePlayerView returns a new empty
     * array, never null, when no player is attached.
     */
    fun getSupportResolutions(): SparseArray<String>
    fun getCurrentResolution(): String

    fun getVideoBean(): PlayerConfig?
    fun getCurrentPath(): String

    fun getRenderDuration(): Long

    /**
     * Nullable, unlike the other Long queries, which return 0 from BasePlayerView when no player
     * is attached.
     */
    fun getCurrentVideoSize(): Long?

    fun addLayerListener(listener: OnPlayStateChangeListener)

    /**
     * BasePlayerView registers itself on its player through all eleven add methods when attached
     * and calls the eleven matching removes in detach.
     */
    fun removeLayerListener(listener: OnPlayStateChangeListener)

    fun addProgressListener(listener: OnProgressListener)

    fun removeProgressListener(listener: OnProgressListener)

    /**
     * Takes an OnPlayModeListener, which receives onPlayModeChanged.
     */
    fun addRenderListener(listener: OnPlayModeListener)

    fun removeRenderListener(listener: OnPlayModeListener)

    fun addVideoSizeListener(listener: OnVideoSizeListener)

    fun removeVideoSizeListener(listener: OnVideoSizeListener)

    fun addPrepareListener(listener: OnPrepareListener)

    fun removePrepareListener(listener: OnPrepareListener)

    fun addErrorListener(errorListener: ErrorListener)

    fun removeErrorListener(errorListener: ErrorListener)

    fun addLoadingListener(listener: OnLoadingListener)

    fun removeLoadingListener(listener: OnLoadingListener)

    fun addSpeedChangeListener(listener: OnSpeedChangeListener)

    fun removeSpeedChangeListener(listener: OnSpeedChangeListener)

    /**
     * Takes a PlayerTag instance as the listener type.
     */
    fun addAuxListener(listener: PlayerTag)

    fun removeAuxListener(listener: PlayerTag)

    fun addVideoEndListener(listener: OnVideoEndListener)

    fun removeVideoEndListener(listener: OnVideoEndListener)

    fun addTimeUpdateListener(listener: OnTimeUpdateListener)

    fun removeTimeUpdateListener(listener: OnTimeUpdateListener)
}
