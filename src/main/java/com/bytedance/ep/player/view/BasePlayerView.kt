/*
 * A FrameLayout that stacks Layer views over a player and stands in for that player. Its playback
 * commands and state queries are forwarded to the attached playerCtl, with a default value (0, 0f,
 * false, an empty string or SparseArray, portrait, or null) when none is attached. Player
 * callbacks are fanned out: attachPlayerControl registers the view on the player as each kind of
 * listener, and each callback loops over its own CopyOnWriteArrayList of listeners added to the
 * view. Layers added with addLayer or addLayerAt are attached with this view as their
 * PlayerControl and the shared dependencyCenter, either at once if already attached or later in
 * attachPlayerControl. detach undoes the registrations, clears playerCtl and calls onDetach on
 * each layer.
 */
package com.bytedance.ep.player.view

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import com.bytedance.ep.player.control.ControllerViewHost
import com.bytedance.ep.player.control.Layer
import com.bytedance.ep.player.control.PlayerControl
import com.bytedance.ep.player.dependency.DependencyCenter2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Because the class implements PlayerControl itself, layers that receive this view reach the real
 * player only through playerCtl, and their listener registrations land in this view's lists
 * instead of on the player.
 */
abstract class BasePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ControllerViewHost,
    PlayerControl,
    OnPlayStateChangeListener,
    OnProgressListener,
    OnPlayModeListener,
    OnVideoSizeListener,
    OnPrepareListener,
    ErrorListener,
    OnLoadingListener,
    OnSpeedChangeListener,
    PlayerTag,
    OnVideoEndListener,
    OnTimeUpdateListener {

    /**
     * Set by attachPlayerControl and cleared by detach; while it is null, queries return defaults
     * and commands do nothing.
     */
    protected var playerCtl: PlayerControl? = null
    /**
     * Tells addLayerAt whether to attach a new layer right away; it is set together with playerCtl
     * and cleared by detach.
     */
    private var attached = false

    /**
     * Holds each added Layer in adding order for attachPlayerControl and detach to walk. Iteration
     * works on a snapshot, so adding or removing entries during a loop does not throw
     * ConcurrentModificationException.
     */
    protected val layers: MutableList<Layer> = CopyOnWriteArrayList()
    /**
     * One DependencyCenter2 shared by all layers: each layer gets it through
     * setEventDependencyCenter when added and again through attach. PlayerLayout also looks up a
     * SeekController in it.
     */
    protected val dependencyCenter = DependencyCenter2()

    /**
     * Keeps one list per callback kind, filled by the add and remove methods below. Iteration uses
     * a snapshot, so a listener that removes itself during dispatch does not disturb the loop.
     * Registration order is dispatch order, and adding the same listener twice makes it receive
     * each callback twice.
     */
    private val layerListeners: MutableList<OnPlayStateChangeListener> = CopyOnWriteArrayList()
    private val progressListeners: MutableList<OnProgressListener> = CopyOnWriteArrayList()
    private val renderListeners: MutableList<OnPlayModeListener> = CopyOnWriteArrayList()
    private val auxListeners: MutableList<PlayerTag> = CopyOnWriteArrayList()

    private val videoSizeListeners: MutableList<OnVideoSizeListener> = CopyOnWriteArrayList()
    private val prepareListeners: MutableList<OnPrepareListener> = CopyOnWriteArrayList()
    private val errorListeners: MutableList<ErrorListener> = CopyOnWriteArrayList()
    private val loadingListeners: MutableList<OnLoadingListener> = CopyOnWriteArrayList()
    private val speedChangeListeners: MutableList<OnSpeedChangeListener> = CopyOnWriteArrayList()
    private var videoEndListeners: MutableList<OnVideoEndListener> = CopyOnWriteArrayList()
    private var timeUpdateListeners: MutableList<OnTimeUpdateListener> = CopyOnWriteArrayList()

    /**
     * Returns this FrameLayout itself, with every layer view added as a direct child.
     */
    override fun getControllerView(): View = this

    /**
     * ControllerViewHost
     */
    override fun attachPlayerControl(playerControl: PlayerControl) {
        // playerCtl and attached are set before the layers are attached, so a layer querying this
        // view inside attach already reaches the player.
        this.playerCtl = playerControl
        attached = true
        // Layers get this view rather than playerControl, so whatever they register goes into the
        // local lists below.
        for (layer in layers) {
            layer.attach(this, dependencyCenter)
        }
        // This view is registered on the player for eleven listener kinds; each callback below
        // then loops over the matching local list.
        playerControl.apply {
            addLayerListener(this@BasePlayerView)
            addProgressListener(this@BasePlayerView)
            addRenderListener(this@BasePlayerView)
            addVideoSizeListener(this@BasePlayerView)
            addPrepareListener(this@BasePlayerView)
            addErrorListener(this@BasePlayerView)
            addLoadingListener(this@BasePlayerView)
            addSpeedChangeListener(this@BasePlayerView)
            addAuxListener(this@BasePlayerView)
            addVideoEndListener(this@BasePlayerView)
            addTimeUpdateListener(this@BasePlayerView)
        }
    }

    /**
     * Dispatched to timeUpdateListeners, whose type declares onPlayStart, together with
     * onTimeUpdate.
     */
    override fun onPlayStart() {
        for (listener in timeUpdateListeners) {
            listener.onPlayStart()
        }
    }

    override fun onProgressChanged(progress: Int) {
        for (progressListener in progressListeners) {
            progressListener.onProgressChanged(progress)
        }
    }

    /**
     * Completion reaches only videoEndListeners.
     */
    override fun onCompletion() {
        for (listener in this.videoEndListeners) {
            listener.onCompletion()
        }
    }

    override fun onPrepared() {
        for (listener in prepareListeners) {
            listener.onPrepared()
        }
    }

    /**
     * Only layerListeners receive state changes here; PlayerLayout overrides this and switches
     * layer visibility after this dispatch.
     */
    override fun onPlayStateChanged(state: Int) {
        for (layerListener in layerListeners) {
            layerListener.onPlayStateChanged(state)
        }
    }

    /**
     * Mode changes go to renderListeners, which hold OnPlayModeListener instances.
     */
    override fun onPlayModeChanged(mode: Int) {
        for (modeListener in renderListeners) {
            modeListener.onPlayModeChanged(mode)
        }
    }

    /**
     * The callback gives speed as an Int while setPlaySpeed takes a Float; the value is passed on
     * exactly as received.
     */
    override fun onSpeedChanged(speed: Int) {
        for (speedChangeListener in speedChangeListeners) {
            speedChangeListener.onSpeedChanged(speed)
        }
    }

    override fun onFullScreenChanged(isFullScreen: Boolean) {
        // Full-screen changes go to the video-size listener list, because OnVideoSizeListener
        // carries both callbacks.
        for (listener in videoSizeListeners) {
            listener.onFullScreenChanged(isFullScreen)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        for (videoSizeListener in videoSizeListeners) {
            videoSizeListener.onVideoSizeChanged(width, height)
        }
    }

    /**
     * The Long time is passed to each time-update listener unchanged.
     */
    override fun onTimeUpdate(time: Long) {
        for (listener in timeUpdateListeners) {
            listener.onTimeUpdate(time)
        }
    }

    /**
     * Status exceptions reach only errorListeners.
     */
    override fun onVideoStatusException(status: Int) {
        for (errorListener in errorListeners) {
            errorListener.onVideoStatusException(status)
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        for (listener in loadingListeners) {
            listener.onLoadingChanged(isLoading)
        }
    }

    /**
     * Like the other forwarding queries, this returns the player's answer or a fixed default when
     * no player is attached, so callers never have to check playerCtl themselves.
     */
    override fun getBufferCount(): Int {
        return playerCtl?.getBufferCount() ?: 0
    }

    override fun addSpeedChangeListener(listener: OnSpeedChangeListener) {
        speedChangeListeners.add(listener)
    }

    override fun removeSpeedChangeListener(listener: OnSpeedChangeListener) {
        speedChangeListeners.remove(listener)
    }

    override fun getBufferPercentage(): Int {
        return playerCtl?.getBufferPercentage() ?: 0
    }

    override fun getCurrentFrame(): Bitmap? {
        return playerCtl?.getCurrentFrame()
    }

    override fun getCurrentPath(): String {
        return playerCtl?.getCurrentPath() ?: ""
    }

    override fun getCurrentPosition(): Long {
        return playerCtl?.getCurrentPosition() ?: 0
    }

    override fun getCurrentResolution(): String {
        return playerCtl?.getCurrentResolution() ?: ""
    }

    override fun getCurrentVideoSize(): Long? {
        return playerCtl?.getCurrentVideoSize()
    }

    override fun getDuration(): Long {
        return playerCtl?.getDuration() ?: 0
    }

    override fun getLastPlayState(): Int {
        return playerCtl?.getLastPlayState() ?: 0
    }

    override fun getMaxVolume(): Float {
        return playerCtl?.getMaxVolume() ?: 0f
    }

    /**
     * Unlike the numeric defaults, orientation falls back to
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT rather than 0 when no player is attached.
     */
    override fun getOrientation(): Int {
        return playerCtl?.getOrientation() ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Returns 0 when no player is attached, and PlayerLayout treats 0 as a state that shows the
     * begin layer.
     */
    override fun getPlayState(): Int {
        return playerCtl?.getPlayState() ?: 0
    }

    override fun getRenderDuration(): Long {
        return playerCtl?.getRenderDuration() ?: 0
    }

    /**
     * A new empty SparseArray is built on each call made while no player is attached.
     */
    override fun getSupportResolutions(): SparseArray<String> {
        return playerCtl?.getSupportResolutions() ?: SparseArray()
    }

    override fun getTargetPlayState(): Int {
        return playerCtl?.getTargetPlayState() ?: 0
    }

    override fun getVideoBean(): PlayerConfig? {
        return playerCtl?.getVideoBean()
    }

    override fun getVideoContainerView(): View? {
        return playerCtl?.getVideoContainerView()
    }

    override fun getVolume(): Float {
        return playerCtl?.getVolume() ?: 0f
    }

    /**
     * Commands are dropped while no player is attached; nothing queues them for a later attach.
     */
    override fun replay() {
        playerCtl?.replay()
    }

    override fun retry() {
        playerCtl?.retry()
    }

    override fun addProgressListener(listener: OnProgressListener) {
        progressListeners.add(listener)
    }

    override fun addLoadingListener(listener: OnLoadingListener) {
        loadingListeners.add(listener)
    }

    override fun removeAuxListener(listener: PlayerTag) {
        auxListeners.remove(listener)
    }

    override fun addTimeUpdateListener(listener: OnTimeUpdateListener) {
        timeUpdateListeners.add(listener)
    }

    override fun addErrorListener(errorListener: ErrorListener) {
        errorListeners.add(errorListener)
    }

    override fun removePrepareListener(listener: OnPrepareListener) {
        prepareListeners.remove(listener)
    }

    override fun isBuffering(): Boolean {
        return playerCtl?.isBuffering() ?: false
    }

    override fun isStalled(): Boolean {
        return playerCtl?.isStalled() ?: false
    }

    override fun addLayerListener(listener: OnPlayStateChangeListener) {
        layerListeners.add(listener)
    }

    /**
     * An index of -1 makes addLayerAt append the layer's view above the existing children.
     */
    fun addLayer(layer: Layer) {
        addLayerAt(layer, -1)
    }

    fun addLayerAt(layer: Layer, index: Int) {
        // The dependency center is handed over first, even if the layer has no view.
        layer.setEventDependencyCenter(dependencyCenter)
        // The layer is recorded before its view is checked, so attachPlayerControl and detach
        // reach it even without a view. Adding the same layer twice puts it in the list twice.
        layers.add(layer)
        // A layer without a view stops here, so it is not attached now even when attached is true;
        // the next attachPlayerControl attaches it.
        val view = layer.layerView ?: return
        val parent = view.parent
        // A view that already has a ViewGroup parent, including this view, is removed from it
        // first because addView throws for a child that already has a parent. The layer gets
        // onDetach before it is re-added here.
        if (parent != null && parent is ViewGroup) {
            parent.removeView(view)
            layer.onDetach()
        }
        // A negative index appends the view on top of the others. Any other index inserts it at
        // that child position, for example 0 puts it beneath all existing layers. Either way the
        // view fills this FrameLayout.
        if (index < 0) {
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } else {
            addView(view, index, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        // Layers added after attachPlayerControl are attached here; layers added before it were
        // attached by its loop.
        if (attached) {
            layer.attach(this, dependencyCenter)
        }

    }

    override fun isFullScreen(): Boolean {
        return playerCtl?.isFullScreen() ?: false
    }

    override fun removeVideoEndListener(listener: OnVideoEndListener) {
        videoEndListeners.remove(listener)
    }

    override fun removeTimeUpdateListener(listener: OnTimeUpdateListener) {
        timeUpdateListeners.remove(listener)
    }

    override fun removeLoadingListener(listener: OnLoadingListener) {
        loadingListeners.remove(listener)
    }

    override fun removeProgressListener(listener: OnProgressListener) {
        progressListeners.remove(listener)
    }

    override fun detach() {
        // Cleared first, so from here on addLayerAt no longer attaches new layers.
        attached = false
        // Removes this view from the same eleven listener kinds that attachPlayerControl added, so
        // the old player stops calling into it.
        playerCtl?.apply {
            removeLayerListener(this@BasePlayerView)
            removeProgressListener(this@BasePlayerView)
            removeRenderListener(this@BasePlayerView)
            removeVideoSizeListener(this@BasePlayerView)
            removePrepareListener(this@BasePlayerView)
            removeErrorListener(this@BasePlayerView)
            removeLoadingListener(this@BasePlayerView)
            removeSpeedChangeListener(this@BasePlayerView)
            removeAuxListener(this@BasePlayerView)
            removeVideoEndListener(this@BasePlayerView)
            removeTimeUpdateListener(this@BasePlayerView)
        }
        // From here on the forwarding methods return defaults. The local listener lists are not
        // cleared, so their listeners receive callbacks again after a later attachPlayerControl.
        playerCtl = null
        // Layers stay in the list with their views still added; they only get onDetach, and a
        // later attachPlayerControl attaches them again.
        for (layer in layers) {
            layer.onDetach()
        }
    }

    override fun isMute(): Boolean {
        return playerCtl?.isMute() ?: false
    }

    override fun isPlaying(): Boolean {
        return playerCtl?.isPlaying() ?: false
    }

    override fun removeErrorListener(errorListener: ErrorListener) {
        errorListeners.remove(errorListener)
    }

    override fun exitFullScreen() {
        playerCtl?.exitFullScreen()
    }

    override fun addRenderListener(listener: OnPlayModeListener) {
        renderListeners.add(listener)
    }

    override fun addVideoEndListener(listener: OnVideoEndListener) {
        videoEndListeners.add(listener)
    }

    override fun pause() {
        playerCtl?.pause()
    }

    override fun removeVideoSizeListener(listener: OnVideoSizeListener) {
        videoSizeListeners.remove(listener)
    }

    override fun addPrepareListener(listener: OnPrepareListener) {
        prepareListeners.add(listener)
    }

    override fun seekTo(position: Int) {
        playerCtl?.seekTo(position)
    }

    override fun setLockFullScreen(lock: Boolean) {
        playerCtl?.setLockFullScreen(lock)
    }

    override fun setMute(mute: Boolean) {
        playerCtl?.setMute(mute)
    }

    override fun setOrientation(orientation: Int) {
        playerCtl?.setOrientation(orientation)
    }

    override fun setPlaySpeed(speed: Float) {
        playerCtl?.setPlaySpeed(speed)
    }

    override fun start() {
        playerCtl?.start()
    }

    override fun removeRenderListener(listener: OnPlayModeListener) {
        renderListeners.remove(listener)
    }

    override fun release() {
        playerCtl?.release()
    }

    override fun removeLayerListener(listener: OnPlayStateChangeListener) {
        layerListeners.remove(listener)
    }

    override fun stop() {
        playerCtl?.stop()
    }

    override fun addVideoSizeListener(listener: OnVideoSizeListener) {
        videoSizeListeners.add(listener)
    }

    override fun addAuxListener(listener: PlayerTag) {
        auxListeners.add(listener)
    }
}
