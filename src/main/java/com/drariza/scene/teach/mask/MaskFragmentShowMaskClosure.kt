/*
 * Builds the mask show animation on an AnimatorBuilder: a start callback, one together group of
 * slide and fade animations for the top and bottom views, then an end callback that resets view
 * state.
 */
package com.drariza.scene.teach.mask

import android.view.View
import com.drariza.scene.base.widget.AnimatorBuilder

internal class MaskFragmentShowMaskClosure(
    val fragment: MaskFragment,
    val topViewList: List<View>?,
    val bottomViewList: List<View>?
) : (AnimatorBuilder) -> Unit {
    override fun invoke(builder: AnimatorBuilder) {
        builder.onStart(MaskFragmentShowMaskClosure1x1(this))
        builder.together(
            ShowMaskTogetherLambda(
                this
            )
        )
        builder.onEnd(ShowMaskAfterLambda(this))
    }
}
