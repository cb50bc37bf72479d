/*
 * quickAnimate runs a block on an AnimSetBuilder. Each play call there adds one ViewAnimBuilder's
 * AnimatorSet, and each together call adds a nested AnimSetBuilder's set. Every set plays its
 * children at once. End listeners are attached to a set only when at least one was added.
 * FactorInterpolator is a TimeInterpolator that can be passed to setInterpolator.
 */
package com.bytedance.ep.basebusiness.uikit.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View
import kotlin.math.pow

/**
 * Builds one animation of the same properties on several views: each property runs through its
 * values (alpha, scale on both axes, vertical translation), all with one interpolator and duration.
 */
class ViewAnimBuilder {
    private var targets: List<View> = emptyList()
    private val properties = mutableListOf<Pair<String, FloatArray>>()
    private var interpolator: TimeInterpolator? = null
    private var duration = 300L
    private val endListeners = mutableListOf<() -> Unit>()

    fun setTargets(targets: List<View>) {
        this.targets = targets
    }

    fun alpha(values: FloatArray) {
        properties.add("alpha" to values)
    }

    fun scale(values: FloatArray) {
        // Both axes get the same value array, so the view scales uniformly.
        properties.add("scaleX" to values)
        properties.add("scaleY" to values)
    }

    fun translateY(values: FloatArray) {
        properties.add("translationY" to values)
    }

    fun setInterpolator(interpolator: TimeInterpolator) {
        this.interpolator = interpolator
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun addEndListener(listener: () -> Unit) {
        endListeners.add(listener)
    }

    fun build(): Animator {
        val set = AnimatorSet()
        // One ObjectAnimator per view per property. For example, 2 views with alpha and scale give
        // 6 animators, because scale counts twice. With no targets or no properties, the set is
        // empty.
        set.playTogether(targets.flatMap { view ->
            properties.map { (name, values) -> ObjectAnimator.ofFloat(view, name, *values) as Animator }
        })
        // The set's duration overrides each child's, so every property runs for the same time. The
        // default is 300 ms.
        set.duration = duration
        interpolator?.let { set.interpolator = it }
        // Listeners run in the order they were added.
        set.doOnEnd(endListeners)
        return set
    }
}

/** A set of animations: those of [together] run at once; [doOnEnd] runs when all have ended. */
class AnimSetBuilder {
    private val animators = mutableListOf<Animator>()
    private val endListeners = mutableListOf<() -> Unit>()

    fun together(block: AnimSetBuilder.() -> Unit) {
        // The nested set also plays its children together. Nesting therefore only groups
        // animations under their own end listeners.
        animators.add(AnimSetBuilder().apply(block).build())
    }

    fun play(block: ViewAnimBuilder.() -> Unit) {
        animators.add(ViewAnimBuilder().apply(block).build())
    }

    fun doOnEnd(listener: () -> Unit) {
        endListeners.add(listener)
    }

    fun build(): Animator {
        val set = AnimatorSet()
        // No duration is set here, so children keep their own, and the end listeners fire after
        // the longest one finishes.
        set.playTogether(animators)
        set.doOnEnd(endListeners)
        return set
    }
}

/**
 * Builds the animator but does not start it. The caller calls start().
 */
fun quickAnimate(block: AnimSetBuilder.() -> Unit): Animator = AnimSetBuilder().apply(block).build()

private fun Animator.doOnEnd(listeners: List<() -> Unit>) {
    if (listeners.isEmpty()) return
    addListener(object : AnimatorListenerAdapter() {
        // Also runs after cancel(), because Animator calls onAnimationEnd in that case too.
        override fun onAnimationEnd(animation: Animator) {
            listeners.forEach { it() }
        }
    })
}

/** Eases out: the larger the factor, the faster the start and the longer the settling at the end. */
class FactorInterpolator(private val factor: Float) : TimeInterpolator {
    /**
     * Example: factor 1 gives 1 - (1 - x)^2, which is 0.75 at x = 0.5. Factor 2 gives 0.9375
     * there. Factor 0.5 makes the curve linear.
     */
    override fun getInterpolation(input: Float): Float = 1f - (1f - input).pow(2 * factor)
}
