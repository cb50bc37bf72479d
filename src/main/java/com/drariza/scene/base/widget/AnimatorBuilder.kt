/*
 * Records animation steps as factories and turns them into Animator objects only when a handle
 * starts, so each start builds fresh animators from current values. Nested builders become child
 * AnimatorSets, which their parent plays together or in sequence. AnimHandle.start cancels any
 * earlier run, runs the top-level start actions directly, then builds and starts the set.
 */
package com.drariza.scene.base.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet

/**
 * Collects animators (each built by an [AnAnimator]) and nested groups into one AnimatorSet: a
 * builder plays its steps together, a sequence one after another. Start actions run as the set
 * starts, before its animators are built; end actions when it ends.
 */
class AnimatorBuilder(private val sequential: Boolean = false) {
    /**
     * Each step is a factory, not an animator, so one builder can be started many times.
     */
    private val steps = ArrayList<() -> Animator>()
    private val startActions = ArrayList<() -> Unit>()
    private val endActions = ArrayList<() -> Unit>()
    /**
     * Null keeps each animator's own duration; once set, AnimatorSet applies it to every child.
     */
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

    fun build(): AnimHandle = AnimHandle(this)

    /**
     * Runs the start actions, then builds the animators (so they read the values those actions
     * set) and starts them.
     */
    private fun start(): Animator {
        startActions.forEach { it() }
        // Passing false keeps the listener from running the start actions a second time; nested
        // groups still run theirs from their own listener when they start.
        return buildAnimator(false).also { it.start() }
    }

    private fun buildAnimator(withStartActions: Boolean = true): Animator {
        val set = AnimatorSet()
        val animators = steps.map { it() }
        if (sequential) set.playSequentially(animators) else set.playTogether(animators)
        duration?.let { set.duration = it }
        set.startDelay = startDelay
        val starts = if (withStartActions) startActions else emptyList()
        if (starts.isNotEmpty() || endActions.isNotEmpty()) {
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    starts.forEach { it() }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // AnimatorSet also calls onAnimationEnd after a cancel, so end actions run
                    // when a started run is cancelled too, including by a restart.
                    endActions.forEach { it() }
                }
            })
        }
        return set
    }

    /**
     * A built animation, started and cancelled by its owner.
     */
    class AnimHandle(private val builder: AnimatorBuilder) {
        private var animator: Animator? = null

        val isRunning: Boolean
            get() = animator?.isStarted == true

        fun start() {
            animator?.cancel()
            animator = builder.start()
        }

        fun cancel() {
            animator?.cancel()
        }

        /** Stops a running animation, so that the next start begins from its first frame. */
        fun reset() {
            cancel()
        }
    }
}
