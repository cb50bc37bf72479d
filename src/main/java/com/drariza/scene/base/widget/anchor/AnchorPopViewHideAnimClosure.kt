package com.drariza.scene.base.widget.anchor

import android.view.View
import com.drariza.scene.base.widget.AnimatorBuilder

/** Hides the view and restores its scale, alpha and pivot once the animation ends. */
internal class AnchorPopViewHideAnimClosure(
    val view: AnchorBaseView<*>
) : Function1<AnimatorBuilder, Unit> {
    override fun invoke(builder: AnimatorBuilder) {
        with(builder) {
            together(HideAnimTogetherBlock(this@AnchorPopViewHideAnimClosure))
            // Resetting here leaves the view at full size and opacity, so the next show starts
            // from known values.
            onEnd {
                with(view) {
                    visibility = View.GONE
                    scaleX = 1f
                    scaleY = 1f
                    alpha = 1f
                    pivotX = 0f
                }
            }
        }
    }
}
