/*
 * A FrameLayout player layer that inflates its layout, takes play, retry and loading views plus
 * extra click listeners from a ControlViewsBuilder, and shows or hides them by play state. attach
 * stores the PlayerControl and LockController, registers this layer for state and prepare
 * callbacks, then applies the current state; onDetach unregisters and drops both references. State
 * changes and onPrepared both end in applyPlayState, which drives updateVisibilityByState and
 * setLoadingVisibility, all open to subclasses. getLayoutId and createViewsBuilder run from init,
 * before any subclass property initializers, so overrides must not rely on subclass state.
 */
package com.bytedance.ep.p.layer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.ep.player.control.Layer
import com.bytedance.ep.player.control.PlayerControl
import com.bytedance.ep.player.dependency.DependencyCenter2
import com.bytedance.ep.player.dependency.LockController
import com.bytedance.ep.p.listener.OnPlayStateChangeListener
import com.bytedance.ep.p.listener.OnPrepareListener
import kotlin.jvm.JvmOverloads

abstract class BasePlayerLayer @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), Layer, OnPlayStateChangeListener,
    OnPrepareListener {
    /**
     * Called once from init with this layer after the layout is inflated, so views can be found in
     * it; returning null leaves all three views and both listeners null, and no click handling is
     * installed.
     */
    abstract fun createViewsBuilder(parentView: ViewGroup): ControlViewsBuilder?

    abstract fun getLayoutId(): Int

    /**
     * Looked up from the dependency center in attach; while it is null, neither the lock nor the
     * play block can stop a click.
     */
    private var lockController: LockController? = null
    private var playerControl2: PlayerControl? = null

    private var playView: View? = null
    private var retryView: View? = null
    private var loadingView: View? = null

    private var playClickListener: View.OnClickListener? = null
    private var retryClickListener: View.OnClickListener? = null

    /**
     * Subclasses reach the control here; it is null before attach and after onDetach, so every use
     * is a safe call.
     */
    protected var playerControl: PlayerControl?
        get() = playerControl2
        set(value) {
            playerControl2 = value
        }

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        createViewsBuilder(this)?.let {
            playView = it.getPlayView()
            retryView = it.getRetryView()
            loadingView = it.getLoadingView()
            playClickListener = it.getPlayClickListener()
            retryClickListener = it.getRetryClickListener()
        }
        // A locked layer ignores the tap entirely. In state -1 the tap stops the control and in
        // any other state it starts it; the builder's listener runs afterwards, even when no
        // control is attached.
        playView?.setOnClickListener { view ->
            val lockController = lockController
            if (lockController?.isLocked() == true) {
                return@setOnClickListener
            }
            val control = playerControl
            if (control?.getPlayState() == -1) {
                control?.stop()
            } else {
                control?.start()
            }
            playClickListener?.onClick(view)
        }

        // Retry is gated by isPlayBlocked rather than isLocked, and it stops the control before
        // handing the tap to the builder's listener.
        retryView?.setOnClickListener { view ->
            val lockController = lockController
            if (lockController?.isPlayBlocked() == true) {
                return@setOnClickListener
            }
            playerControl?.stop()
            retryClickListener?.onClick(view)
        }
    }

    override fun onPrepared() {
        playerControl?.let { applyPlayState(it.getPlayState()) }
    }

    /**
     * Listeners are removed before the control is cleared; in the other order the safe calls would
     * see null and leave this layer registered.
     */
    override fun onDetach() {
        playerControl?.removeLayerListener(this)
        playerControl?.removePrepareListener(this)
        lockController = null
        playerControl = null
    }

    override fun onPlayStateChanged(playState: Int) {
        applyPlayState(playState)
    }

    /**
     * States -1 and 0 show the idle buttons, and 1 hides them; the loading view appears only in
     * state 1 once preparing has stalled. Any other state leaves the buttons as they are and only
     * hides loading.
     */
    protected open fun applyPlayState(playState: Int) {
        when (playState) {
            -1, 0 -> {
                updateVisibilityByState(true, playState)
                setLoadingVisibility(false)
            }
            1 -> {
                updateVisibilityByState(false, playState)
                val stalled = playerControl?.isStalled()
                if (stalled == true) {
                    setLoadingVisibility(true)
                }
            }
            else -> setLoadingVisibility(false)
        }
    }

    /**
     * With visible true, state -1 shows only retry and 0 shows only play, while any other state
     * leaves both as they are; with visible false both are hidden whatever the state.
     */
    open fun updateVisibilityByState(visible: Boolean, playState: Int) {
        if (visible) {
            when (playState) {
                -1 -> {
                    playView?.visibility = View.GONE
                    retryView?.visibility = View.VISIBLE
                }
                0 -> {
                    playView?.visibility = View.VISIBLE
                    retryView?.visibility = View.GONE
                }
            }
        } else {
            playView?.visibility = View.GONE
            retryView?.visibility = View.GONE
        }
    }

    open fun setLoadingVisibility(visible: Boolean) {
        loadingView?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override val layerView: View?
        get() = this

    /** Told when playback starts or stops, with the reason it stopped; nothing by default. */
    open fun onPlaybackStatusChanged(isPlaying: Boolean, stopReason: Int) {
    }

    /**
     * Listeners are added before the current state is applied, so the views match the control even
     * before its first callback arrives.
     */
    override fun attach(
        playerControl: PlayerControl,
        dependencyCenter: DependencyCenter2
    ) {
        this.playerControl = playerControl
        this.lockController = dependencyCenter.getController(LockController::class.java)
        this.playerControl?.addLayerListener(this)
        this.playerControl?.addPrepareListener(this)
        applyPlayState(playerControl.getPlayState())
    }

    /**
     * Fluent holder for the controls a subclass supplies: each setter returns the same builder,
     * anything never set stays null, and the loading view may be set to null explicitly.
     */
    class ControlViewsBuilder {
        private var playButton: View? = null
        private var retryButton: View? = null
        private var loadingView: View? = null

        private var playClickListener: OnClickListener? = null
        private var retryClickListener: OnClickListener? = null

        fun setPlayButton(
            playBtn: View,
            playClickListener: OnClickListener? = null
        ): ControlViewsBuilder {
            this.playButton = playBtn
            this.playClickListener = playClickListener
            return this
        }

        fun getRetryClickListener(): OnClickListener? {
            return this.retryClickListener
        }

        fun getPlayView(): View? {
            return this.playButton
        }

        fun getRetryView(): View? {
            return this.retryButton
        }

        fun getPlayClickListener(): OnClickListener? {
            return this.playClickListener
        }

        fun setRetryButton(
            retryBtn: View,
            retryClickListener: OnClickListener? = null
        ): ControlViewsBuilder {
            this.retryButton = retryBtn
            this.retryClickListener = retryClickListener
            return this
        }

        fun getLoadingView(): View? {
            return this.loadingView
        }

        fun setLoadingView(loadingView: View?): ControlViewsBuilder {
            this.loadingView = loadingView
            return this
        }
    }

    /**
     * Dependencies arrive only through attach, so this override ignores its argument.
     */
    override fun setEventDependencyCenter(dependencyCenter: DependencyCenter2?) {
    }
}
