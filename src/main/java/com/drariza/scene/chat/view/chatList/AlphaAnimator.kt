/*
 * Drives one alpha value through LiveData: it is reset to opaque, held, then faded out; a static
 * slot can share one instance.
 */
package com.drariza.scene.chat.view.chatList

import android.animation.ValueAnimator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Alpha of chat rows: fadeTo shows them fully, keeps them for a while, then fades them out. Each
 * new row has its own; after a touch, rows follow the shared instance.
 */
class AlphaAnimator {
    private val mutableAlpha = MutableLiveData(1f)
    val alpha: LiveData<Float> = mutableAlpha
    private var animator: ValueAnimator? = null

    /**
     * Call this on the main thread, since it sets LiveData values and the updates run where it
     * started. A call at t keeps the alpha at 1 until t+10s, and it reaches 0 at t+11s.
     */
    fun fadeTo() {
        animator?.cancel()
        mutableAlpha.value = 1f
        animator = ValueAnimator.ofFloat(1f, 0f).apply {
            startDelay = HOLD_MILLIS
            duration = FADE_MILLIS
            addUpdateListener { mutableAlpha.value = it.animatedValue as Float }
            start()
        }
    }

    companion object {
        private const val HOLD_MILLIS = 10_000L
        private const val FADE_MILLIS = 1_000L
        private var instance: AlphaAnimator? = null

        @JvmStatic
        fun getInstance(): AlphaAnimator? = instance

        @JvmStatic
        fun setInstance(animator: AlphaAnimator?) {
            instance = animator
        }
    }
}
