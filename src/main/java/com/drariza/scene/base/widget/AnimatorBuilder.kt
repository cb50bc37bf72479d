package com.drariza.scene.base.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet

/**
 * Collects animators (each built by an [AnAnimator]) and nested groups into one AnimatorSet: a
 * builder plays its steps together, a sequence one after another. Start and end actions run when
 * the whole set starts and ends.
 */
class AnimatorBuilder(private val sequential: Boolean = false) {
    private val steps = ArrayList<() -> Animator>()
    private val startActions = ArrayList<() -> Unit>()
    private val endActions = ArrayList<() -> Unit>()
    private var duration: Long? = null
    private var startDelay = 0L

    /** Adds one animator, built from the block when the set is built. */
    fun animate(block: AnAnimator.() -> Unit) {
        steps.add { AnAnimator().apply(block).build() }
    }

    /** Adds a group whose steps play together. */
    fun together(block: AnimatorBuilder.() -> Unit) {
        steps.add { AnimatorBuilder().apply(block).buildAnimator() }
    }

    /** Adds a group whose steps play one after another. */
    fun addSequence(block: AnimatorBuilder.() -> Unit) {
        steps.add { AnimatorBuilder(true).apply(block).buildAnimator() }
    }

    fun onStart(action: () -> Unit) {
        startActions.add(action)
    }

    fun onEnd(action: () -> Unit) {
        endActions.add(action)
    }

    /** One duration for every step, replacing their own. */
    fun duration(duration: Long) {
        this.duration = duration
    }

    fun delay(delay: Long) {
        startDelay = delay
    }

    fun build(): AnimHandle = AnimHandle(buildAnimator())

    private fun buildAnimator(): Animator {
        val set = AnimatorSet()
        val animators = steps.map { it() }
        if (sequential) set.playSequentially(animators) else set.playTogether(animators)
        duration?.let { set.duration = it }
        set.startDelay = startDelay
        if (startActions.isNotEmpty() || endActions.isNotEmpty()) {
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    startActions.forEach { it() }
                }

                override fun onAnimationEnd(animation: Animator) {
                    endActions.forEach { it() }
                }
            })
        }
        return set
    }

    /**
     * A built animation, started and cancelled by its owner.
     */
    class AnimHandle(private val animator: Animator) {
        val isRunning: Boolean
            get() = animator.isStarted

        fun start() {
            animator.start()
        }

        fun cancel() {
            animator.cancel()
        }
    }
}
