/*
 * Builds a fixed set of overlay layers from subclass factory methods and shows or hides them
 * according to the player's Int play state. The constructor adds the layers in stacking order:
 * gesture (optional), begin, danmu (optional), controller, end, so each later layer sits above the
 * earlier ones. updateLayerVisibility runs after attach and on every state change to pick which of
 * begin, controller, end and gesture are visible. For state 5, a seekable SeekController from the
 * shared dependency center is asked to seek, and the visibility update is skipped.
 */
package com.bytedance.ep.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.ep.player.control.ControllerLayer
import com.bytedance.ep.player.control.Layer
import com.bytedance.ep.player.control.PlayerControl
import com.bytedance.ep.player.dependency.SeekController
import java.util.HashMap

abstract class PlayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePlayerView(context, attrs, defStyleAttr) {


    /**
     * The gesture layer is created during property initialization, before init, so
     * createGestureLayer runs even when hasGestureLayer returns false. In that case the layer is
     * simply never added. All of these factory methods run inside the constructor, before any
     * subclass property initializers.
     */
    protected val gestureLayer: Layer = createGestureLayer()
    protected val beginLayer: Layer
    /**
     * Stays null when createDanmuLayer returns null, which is the default.
     */
    protected var danmuLayer: Layer? = null
    protected var controllerLayer: ControllerLayer
    protected val endLayer: Layer

    init {
        if (hasGestureLayer()) {
            addLayer(gestureLayer)
        }
        beginLayer = createBeginLayer()
        addLayer(beginLayer)
        val danmu = createDanmuLayer()
        danmuLayer = danmu
        danmu?.let {
            addLayer(it)
        }
        controllerLayer = createControllerLayer()
        addLayer(controllerLayer)
        endLayer = createEndLayer()
        addLayer(endLayer)

        HashMap<Class<*>, Any>()

    }

    abstract fun hasGestureLayer(): Boolean
    abstract fun createControllerLayer(): ControllerLayer
    abstract fun createGestureLayer(): Layer
    open fun createDanmuLayer(): Layer? = null
    abstract fun createBeginLayer(): Layer
    abstract fun createEndLayer(): Layer

    override fun attachPlayerControl(playerControl: PlayerControl) {
        // super attaches the layers and registers the listeners first. The layers are then set for
        // the player's current state, so visibility is correct right after attach without waiting
        // for the next state change.
        super.attachPlayerControl(playerControl)
        playerControl.apply {
            updateLayerVisibility(getPlayState())
        }
    }

    override fun onPlayStateChanged(state: Int) {
        super.onPlayStateChanged(state)
        // Listeners have already seen the state from super. For state 5, if a seekable
        // SeekController is registered, it gets seekTo(100L, true) and the visibility update is
        // skipped, so the end layer is not shown for this change.
        if (state == 5) {
            val seekController = dependencyCenter.getController(SeekController::class.java)
            if (seekController != null && seekController.isSeekable()) {
                seekController.seekTo(100L, true)
                return
            }
        }
        updateLayerVisibility(state)
    }

    // Shows only the layers that belong to the given play state
    open fun updateLayerVisibility(state: Int) {
        // For example, state 4 hides the begin and end layers and shows the controller and gesture
        // layers. Values other than -1 to 5 leave visibility unchanged. The danmu layer is never
        // changed here, and the gesture view is still toggled when that layer was never added.
        when (state) {
            -1,
            0,
            1,
            2 -> {
                beginLayer.layerView?.visibility = View.VISIBLE
                controllerLayer.layerView?.visibility = View.GONE
                endLayer.layerView?.visibility = View.GONE
                gestureLayer.layerView?.visibility = View.GONE
            }
            3,
            4 -> {
                beginLayer.layerView?.visibility = View.GONE
                controllerLayer.layerView?.visibility = View.VISIBLE
                endLayer.layerView?.visibility = View.GONE
                gestureLayer.layerView?.visibility = View.VISIBLE
            }

            5 -> {
                beginLayer.layerView?.visibility = View.GONE
                controllerLayer.layerView?.visibility = View.GONE
                endLayer.layerView?.visibility = View.VISIBLE
                gestureLayer.layerView?.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * The cast to T is unchecked because of erasure, so it only lets null through here. A wrong T
     * fails with ClassCastException where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Layer> getIDanmuLayer(): T? {
        return danmuLayer as? T
    }

    /**
     * Unchecked in the same way: the T the caller infers decides the real cast at the call site,
     * and the same applies to the three getters below.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ControllerLayer> getIVideoControllerLayer(): T {
        return controllerLayer as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Layer> getIVideoBeginLayer(): T {
        return beginLayer as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Layer> getIVideoEndLayer(): T {
        return endLayer as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Layer> getIGestureLayer(): T {
        return gestureLayer as T
    }
}
