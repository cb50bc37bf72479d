/*
 * A callable that shows the eye protection view: it makes the view visible, raises it above its
 * siblings, then fades its overlay to full opacity.
 */
package com.bytedance.ep.basebusiness.eyeprotection

import android.view.View

internal class EyeProtectionViewShowClosure2(
    private val view: EyeProtectionView,
    private val withLottie: Boolean
) : () -> Unit {

    override fun invoke() {
        view.visibility = View.VISIBLE
        view.bringToFront()

        // 1500 ms when withLottie is set, otherwise 300 ms.
        val animationDuration = if (withLottie) 1500L else 300L
        view.overlayView.animate()
            .alpha(1F)
            .setDuration(animationDuration)
            .start()
    }
}
