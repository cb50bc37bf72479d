/*
 * Holds a full-size tinted child whose alpha fades the tint in or out. The layer starts gone, with
 * the child at alpha 0. Hiding fades the child to 0 and only then makes the layer gone.
 */
package com.bytedance.ep.basebusiness.eyeprotection

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

/**
 * A warm, half-transparent layer laid over a window's content while eye protection is on; it
 * passes every touch through.
 */
class EyeProtectionView(context: Context) : FrameLayout(context) {
    val overlayView: View = View(context).apply {
        setBackgroundColor(Color.argb(0x33, 0xFF, 0x9F, 0x00))
        alpha = 0F
    }

    init {
        visibility = View.GONE
        isClickable = false
        isFocusable = false
        addView(overlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun show(withLottie: Boolean) {
        EyeProtectionViewShowClosure2(this, withLottie).invoke()
    }

    fun hide(animated: Boolean) {
        // With a zero duration the end action still runs, so the layer becomes gone at once
        // instead of staying visible but transparent.
        overlayView.animate().alpha(0F).setDuration(if (animated) 300L else 0L)
            .withEndAction { visibility = View.GONE }.start()
    }
}
