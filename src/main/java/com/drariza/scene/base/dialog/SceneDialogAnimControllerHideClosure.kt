/*
 * Configures the dialog's hide animation on an AnimatorBuilder. The title shrinks on an elastic
 * curve and fades out while the content fades out, all together over 120 ms. The hiding flag is
 * set from start to end, and the optional callback runs once the flag clears.
 */
package com.drariza.scene.base.dialog

import android.view.animation.LinearInterpolator
import com.drariza.scene.base.animation.ElasticInterpolator
import com.drariza.scene.base.widget.AnimatorBuilder

class SceneDialogAnimControllerHideClosure(val dialog: ViewDialog,
                    private val onEndFunc: (() -> Unit)?) : Function1<AnimatorBuilder, Unit> {
    override fun invoke(builder: AnimatorBuilder) {
        builder.together {
            animate {
                views = listOf(ViewDialog.getTitleView(dialog))
                animateScale(floatArrayOf(1.0f, 0.0f))
                // This uses the same ElasticInterpolator factor as the show animation, so hiding
                // mirrors the show's scale curve in reverse.
                interpolator = ElasticInterpolator(1.46f)
                duration = 120
            }
            animate {
                views = listOf(ViewDialog.getTitleView(dialog))
                animateAlpha(floatArrayOf(1.0f, 0.0f))
                interpolator = LinearInterpolator()
                duration = 120
            }
            animate {
                views = listOf(ViewDialog.getContentView(dialog))
                animateAlpha(floatArrayOf(1.0f, 0.0f))
                interpolator = LinearInterpolator()
                duration = 120
            }
        }
        // Marked hiding for the whole hide so callers can tell an animation is still running.
        builder.onStart {
            dialog.isHiding = true
        }
        // The flag is cleared before onEndFunc runs, so the callback already sees the dialog as
        // not hiding.
        builder.onEnd {
            dialog.isHiding = false
            onEndFunc?.invoke()

        }
    }
}
