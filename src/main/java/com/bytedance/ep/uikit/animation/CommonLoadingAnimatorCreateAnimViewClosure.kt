/*
 * Exposes mAnimView of one CommonLoadingAnimator as a mutable property reference. get reads the
 * field, and set casts its value to View, so a value that is not a View throws ClassCastException.
 */
package com.bytedance.ep.uikit.animation

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CommonLoadingAnimatorCreateAnimViewClosure(
    animator: CommonLoadingAnimator
) : MutablePropertyReference0Impl(
    animator,
    CommonLoadingAnimator::class.java,
    "mAnimView",
    "getMAnimView()Landroid/view/View;",
    0
) {

    override fun get(): Any? = (receiver as CommonLoadingAnimator).mAnimView

    override fun set(value: Any?) {
        (receiver as CommonLoadingAnimator).mAnimView = value as View
    }
}
