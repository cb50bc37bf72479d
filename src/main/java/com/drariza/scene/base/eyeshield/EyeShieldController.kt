/*
 * Lays a tinted view over a window's decor and fades or switches it on and off. The on/off value
 * sits in State, a single object that every controller reads, while the view belongs to one
 * controller. attach must come first, since the other calls do nothing without a layer. open and
 * close change the view but not State, so a later update or attach returns to what State says.
 */
package com.drariza.scene.base.eyeshield

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

/**
 * Eye shield: a warm, see-through layer over a window that takes no touches. [State] holds whether
 * the shield is on; each controller shows or hides its own layer.
 */
class EyeShieldController {
    private var layer: View? = null

    /** Adds the layer on top of the window's content, shown as the state says. */
    fun attach(context: Context, window: Window) {
        // A decor that is not a ViewGroup cannot hold the layer, so layer stays null and every
        // later call does nothing.
        val decor = window.decorView as? ViewGroup ?: return
        val view = layer ?: View(context).apply {
            setBackgroundColor(SHIELD_COLOR)
            isClickable = false
            isFocusable = false
        }
        // addView throws for a view that already has a parent, so a layer kept from an earlier
        // attach is added only once.
        if (view.parent == null) {
            decor.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        layer = view
        update(context, false)
    }

    fun open(context: Context, animate: Boolean) {
        show(true, animate)
    }

    fun close(context: Context, animate: Boolean) {
        show(false, animate)
    }

    /** Shows the layer if the shield is on, hides it otherwise. */
    fun update(context: Context, animate: Boolean) {
        show(State.isOpen(), animate)
    }

    private fun show(open: Boolean, animate: Boolean) {
        val view = layer ?: return
        // Cancelling drops a pending fade-out, whose end action would otherwise hide a layer that
        // was just shown again.
        view.animate().cancel()
        if (open) {
            view.visibility = View.VISIBLE
            if (animate) {
                view.alpha = 0f
                view.animate().alpha(1f).setDuration(ANIM_DURATION).start()
            } else {
                view.alpha = 1f
            }
        } else if (animate) {
            view.animate().alpha(0f).setDuration(ANIM_DURATION).withEndAction { view.visibility = View.GONE }.start()
        } else {
            view.visibility = View.GONE
        }
    }

    /** Whether the eye shield is on; until set, the default. */
    object State {
        private var open: Boolean? = null
        private var defaultOpen = false

        fun setDefaultOpen(open: Boolean) {
            defaultOpen = open
        }

        fun setOpen(open: Boolean) {
            this.open = open
        }

        fun isOpen(): Boolean = open ?: defaultOpen
    }

    companion object {
        private val SHIELD_COLOR = Color.argb(0x33, 0xFF, 0x99, 0x00)
        private const val ANIM_DURATION = 200L

        /** The shield is laid over new windows (dialogs) only while it is on. */
        fun isEnabled(): Boolean = State.isOpen()
    }
}
