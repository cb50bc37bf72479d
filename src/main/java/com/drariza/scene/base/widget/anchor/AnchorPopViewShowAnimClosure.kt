/*
 * Builds the show animation for an anchor pop view: the start callback sets the view to zero
 * scale, full alpha and visible, then one animator grows both axes from 0 to 1 on an elastic curve
 * over 421 ms.
 */
package com.drariza.scene.base.widget.anchor

import android.view.View
import com.drariza.scene.base.animation.ElasticInterpolator
import com.drariza.scene.base.widget.AnimatorBuilder

/** Makes the view visible at zero scale and grows it with an elastic curve. */
internal class AnchorPopViewShowAnimClosure(
    val view: AnchorBaseView<*>
) : Function1<AnimatorBuilder, Unit> {
    override fun invoke(builder: AnimatorBuilder) {
        with(builder) {
            onStart {
                with(view) {
                    scaleX = 0f
                    scaleY = 0f
                    alpha = 1f
                    // Visibility is set only after both scales are zero, so the view appears from
                    // nothing.
                    visibility = View.VISIBLE
                }
            }
            animate {
                with(this) {
                    views = listOf(view)
                    interpolator = ElasticInterpolator(1.865f)
                    duration = 421
                    animateScale(floatArrayOf(0f, 1f))
                }
            }
        }
    }
}
