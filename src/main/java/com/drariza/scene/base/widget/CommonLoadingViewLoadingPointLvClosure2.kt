/*
 * Looks up the owner's LottieAnimationView with id ViewIds.loadingPointLv each time, giving null
 * if none is found.
 */
package com.drariza.scene.base.widget

import com.airbnb.lottie.LottieAnimationView
import com.drariza.scene.base.ViewIds

internal class CommonLoadingViewLoadingPointLvClosure2(private val owner: CommonLoadingView) : () -> LottieAnimationView? {
    override fun invoke(): LottieAnimationView? {
        return owner.findViewById<LottieAnimationView>(ViewIds.loadingPointLv)
    }

}
