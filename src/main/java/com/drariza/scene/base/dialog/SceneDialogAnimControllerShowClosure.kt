/*
 * Configures the dialog's show animation. The title scales from 0 to 1 on an elastic curve and
 * fades in while the content fades in, all together over 180 ms, which is 60 ms longer than hide.
 */
package com.drariza.scene.base.dialog

import com.drariza.scene.base.animation.ElasticInterpolator
import com.drariza.scene.base.widget.AnimatorBuilder

class SceneDialogAnimControllerShowClosure(val dialog: ViewDialog) : Function1<AnimatorBuilder, Unit> {
    override fun invoke(builder: AnimatorBuilder) {
        builder.together {
            animate {
                views = listOf(ViewDialog.getTitleView(dialog))
                animateScale(floatArrayOf(0.0f, 1.0f))
                interpolator = ElasticInterpolator(1.46f)
                duration = 180
            }
            animate {
                views = listOf(ViewDialog.getTitleView(dialog))
                animateAlpha(floatArrayOf(0.0f, 1.0f))
                // No interpolator is set here, so this fade uses whatever default AnimatorBuilder
                // applies.
                duration = 180
            }
            animate {
                views = listOf(ViewDialog.getContentView(dialog))
                animateAlpha(floatArrayOf(0.0f, 1.0f))
                duration = 180
            }
        }
    }
}
