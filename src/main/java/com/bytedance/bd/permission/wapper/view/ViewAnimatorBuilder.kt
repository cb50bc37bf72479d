/*
 * Builds one Animator that runs property animations on a group of views at the same time. Callers
 * set the targets first, then call the animate methods, each of which creates one ObjectAnimator
 * per target view. build wraps them all in a shared AnimatorSet whose duration, start delay and
 * interpolator apply to every child.
 */
package com.bytedance.bd.permission.wapper.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.util.Property
import android.view.View

class ViewAnimatorBuilder {
    var startAction: (() -> Unit)? = null
        private set
    var endAction: (() -> Unit)? = null
        private set

    /**
     * Defaults to 300 ms; build copies it onto the set, and that value overrides each child
     * animator's own duration.
     */
    private var duration: Long = 300
    private var interpolator: TimeInterpolator? = null
    private var startDelay: Long = 0
    private var repeatCount: Int = 0

    /**
     * Read when each animator is added, so setTargets must come before the animate calls; views
     * set later get no animators from earlier calls.
     */
    private var targets: List<View> = mutableListOf()
    private val animators = mutableListOf<Animator>()
    private val animatorSet = AnimatorSet()

    fun setTargets(targets: List<View>) {
        this.targets = targets
    }

    fun setInterpolator(interpolator: TimeInterpolator?) {
        this.interpolator = interpolator
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun animateTranslationY(
        vararg values: Float,
        onUpdate: Function1<Any, Unit>? = null
    ) {
        addPropertyAnimator(View.TRANSLATION_Y, *values, onUpdate = onUpdate)
    }

    fun animateAlpha(
        vararg values: Float,
        onUpdate: Function1<Any, Unit>? = null
    ) {
        addPropertyAnimator(View.ALPHA, *values, onUpdate = onUpdate)
    }

    /**
     * With two target views and the values 0f, 1f, this adds two ObjectAnimators, each running the
     * property from 0 to 1; with no targets it adds nothing. onUpdate receives the boxed animated
     * value.
     */
    fun addPropertyAnimator(
        property: Property<View, Float>,
        vararg values: Float,
        onUpdate: Function1<Any, Unit>?
    ) {
        targets.forEach { view ->
            val animator = ObjectAnimator.ofFloat(view, property, *values).apply {
                repeatCount = this@ViewAnimatorBuilder.repeatCount
                onUpdate?.let { updater ->
                    addUpdateListener { updater(it.animatedValue) }
                }
            }
            animators.add(animator)
        }
    }

    fun build(): Animator {
        return animatorSet.apply {
            if (startAction != null || endAction != null) {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        startAction?.invoke()
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        endAction?.invoke()
                    }
                })
            }
            startDelay = this@ViewAnimatorBuilder.startDelay
            duration = this@ViewAnimatorBuilder.duration
            interpolator = this@ViewAnimatorBuilder.interpolator
            playTogether(animators)
        }
    }
}
