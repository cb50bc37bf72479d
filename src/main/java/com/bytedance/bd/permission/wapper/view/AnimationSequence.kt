/*
 * Collects animators built through ViewAnimatorBuilder and plays them one after another in a
 * single AnimatorSet. Each addAnimation call builds one animator, applies the sequence-wide
 * duration and interpolator when set, and appends it. SequenceStarter.start then cancels any
 * earlier run and replays the whole list, firing the optional start and end actions around it.
 */
package com.bytedance.bd.permission.wapper.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TimeInterpolator

class AnimationSequence {
    var startAction: (() -> Unit)? = null
        private set
    var endAction: (() -> Unit)? = null
    /**
     * A negative value means unset, so each builder's own duration is kept; zero or more is pushed
     * onto every added animation.
     */
    private var duration: Long = -1
    private var interpolator: TimeInterpolator? = null

    private val animators = mutableListOf<Animator>()
    private var animatorSet = AnimatorSet()

    fun addAnimation(anim: Function1<ViewAnimatorBuilder, Unit>) {
        val builder = ViewAnimatorBuilder()
        anim(builder)
        val animation = builder.build()

        if (duration >= 0) {
            animation.duration = duration
        }
        interpolator?.let { animation.interpolator = it }

        animators.add(animation)
    }

    class SequenceStarter(private val sequence: AnimationSequence) {
        fun start(): SequenceStarter {
            sequence.restartSequence()
            return this
        }
    }

    internal fun restartSequence() {
        // Stopping the previous run and dropping its listeners first keeps a restart from stacking
        // duplicate start and end callbacks.
        animatorSet.cancel()
        animatorSet.removeAllListeners()

        if (startAction != null || endAction != null) {
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    startAction?.invoke()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    endAction?.invoke()
                }
            })
        }

        animatorSet.playSequentially(animators)
        animatorSet.start()
    }

}
