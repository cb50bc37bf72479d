/*
 * Adds the bounce and fade animators to one builder, passing itself so each can reach the
 * closure's view.
 */
package com.drariza.scene.base.widget.anchor

import com.drariza.scene.base.widget.AnimatorBuilder

internal class HideAnimTogetherBlock(val quick: AnchorPopViewHideAnimClosure) : Function1<AnimatorBuilder, Unit> {
    override fun invoke(builder: AnimatorBuilder) {
        builder.animate(HideAnimBounceBlock(this))
        builder.animate(HideAnimFadeBlock(this))
    }
}
