/*
 * Fills the together group of the show animation: for each non-null view list, top first, it adds
 * a slide and then a fade over those views. A null list adds nothing, while an empty list still
 * adds both animations, with no views. The slide lambdas receive this object to reach the fragment
 * through the show closure.
 */
package com.drariza.scene.teach.mask

import com.drariza.scene.base.widget.AnimatorBuilder

internal class ShowMaskTogetherLambda(
    val parent: MaskFragmentShowMaskClosure
) : (AnimatorBuilder) -> Unit {
    override fun invoke(builder: AnimatorBuilder) {
        parent.topViewList?.let { views ->
            builder.animate(
                ShowMaskTopSlideLambda(
                    views,
                    this,
                    builder
                )
            )
            builder.animate(
                ShowMaskTopFadeLambda(
                    views
                )
            )
        }
        parent.bottomViewList?.let { views ->
            builder.animate(
                ShowMaskBottomSlideLambda(
                    views,
                    this,
                    builder
                )
            )
            builder.animate(
                ShowMaskBottomFadeLambda(
                    views
                )
            )
        }
    }
}
