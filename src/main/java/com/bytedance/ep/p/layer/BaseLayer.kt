/*
 * A FrameLayout player layer that inflates a subclass-supplied layout into itself and wires an
 * optional replay button taken from the ReplayViewConfig the subclass returns. attach keeps the
 * player control and full-screen controller, registers the layer as a listener and syncs the
 * button with the current state. onDetach unregisters the layer and drops both references. Each
 * play-state change shows the button for state 5 and hides it otherwise, and a click retries
 * playback unless the player is in full screen.
 */
package com.bytedance.ep.p.layer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.ep.p.listener.OnPlayStateChangeListener
import com.bytedance.ep.player.control.Layer
import com.bytedance.ep.player.control.PlayerControl
import com.bytedance.ep.player.dependency.DependencyCenter2
import com.bytedance.ep.player.dependency.FullScreenController

abstract class BaseLayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr),
    Layer, OnPlayStateChangeListener {

    protected var replayBtn: View? = null
    private var playerControl: PlayerControl? = null
    private var dependencyCenter: FullScreenController? = null
    private var replayClickListener: View.OnClickListener? = null

    /**
     * This block runs before any subclass property initializers, so getLayoutId and createConfig
     * must not read subclass state. Inflating with attachToRoot set to true lets createConfig find
     * the button among this view's children.
     */
    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        createConfig(this)?.let {
            replayBtn = it.playBtn
            replayClickListener = it.clickListener
        }

        replayBtn?.setOnClickListener {
            onReplayClicked(it)
        }
    }

    private fun onReplayClicked(view: View) {
        // In full screen the click is ignored entirely: there is no retry, the button stays
        // visible and the configured listener is not called.
        if (dependencyCenter?.isFullScreen() == true) {
            return
        }
        playerControl?.retry()
        replayBtn?.visibility = View.GONE
        replayClickListener?.onClick(view)
    }

    protected open fun updateReplayVisibility(playState: Int) {
        if (playState == 5) {
            replayBtn?.visibility = View.VISIBLE
        } else {
            replayBtn?.visibility = View.GONE
        }
    }

    class ReplayViewConfig {
        /**
         * Returns this so a config can be built and returned in one expression; the private
         * setters leave bind as the only way to set either field.
         */
        fun bind(playBtn: View, clickListener: View.OnClickListener? = null) :ReplayViewConfig{
            this.playBtn = playBtn
            this.clickListener = clickListener
            return this
        }

        var playBtn: View? = null
            get() = field
            private set

        var clickListener: View.OnClickListener? = null
            get() = field
            private set
    }

    override fun setEventDependencyCenter(dependencyCenter: DependencyCenter2?) {
    }

    abstract fun getLayoutId() :Int

    abstract fun createConfig(parentContainer: ViewGroup): ReplayViewConfig?

    override fun onPlayStateChanged(playState: Int) {
        updateReplayVisibility(playState)
    }

    override fun onDetach() {
        playerControl?.removeLayerListener(this)
        dependencyCenter = null
        playerControl = null
    }

    override fun attach(playerControl: PlayerControl, dependencyCenter: DependencyCenter2) {
        this.playerControl = playerControl
        this.dependencyCenter = dependencyCenter.getController(FullScreenController::class.java)
        playerControl.addLayerListener(this)
        // Syncs visibility with the current state straight away instead of waiting for the next
        // change callback.
        updateReplayVisibility(playerControl.getPlayState())
    }

    override val layerView: View?
        get() = this
}
