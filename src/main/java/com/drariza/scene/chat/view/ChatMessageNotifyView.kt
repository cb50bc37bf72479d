/*
 * A floating notice that inflates its own layout, starts hidden and pops in with an elastic scale
 * animation when show() receives text. A touch-down anywhere inside the touch-detecting child
 * calls mListener and then fades the notice out through hide(). show() cancels both a running show
 * and a running hide before starting, so a new message interrupts a pending fade-out. hide()
 * cancels only an earlier hide, and its onStart makes the view visible before fading it from its
 * current alpha to 0.
 */
package com.drariza.scene.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.drariza.scene.base.animation.ElasticInterpolator
import com.drariza.scene.base.widget.AnimatorBuilder
import com.drariza.scene.base.widget.quickAnimate
import com.drariza.scene.chat.ChatIds
import com.drariza.scene.chat.ChatLayoutIds

class ChatMessageNotifyView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Lazy, so each lookup runs on first access; init first touches touchParent only after inflate
     * has attached the layout.
     */
    private val textView by lazy { findViewById<TextView>(ChatIds.messageText) }
    private val touchParent by lazy { findViewById<DetectTouchEventView>(ChatIds.touchParent) }


    init {
        LayoutInflater.from(this.context).inflate(ChatLayoutIds.chatMessageNotifyView, this, true)

        // Any touch on the notification informs the listener and dismisses it.
        touchParent.setPreDispatchTouchListener { v, ev ->
            // Runs on every dispatched event, so only the first event of a gesture calls
            // mListener and hide().
            if (ev?.actionMasked == MotionEvent.ACTION_DOWN) {
                mListener?.invoke()
                hide()
            }
        }
        // Stays hidden until show() makes it visible.
        visibility = GONE
    }


    private var showAnimation: AnimatorBuilder.AnimHandle? = null
    private var hideAnimation: AnimatorBuilder.AnimHandle? = null

    fun hide(delayTime:Long = 0) {
        hideAnimation?.cancel()
        hideAnimation = quickAnimate {
            onStart {
                visibility = VISIBLE
            }
            animate {
                views = listOf(this@ChatMessageNotifyView)
                animateAlpha(floatArrayOf(alpha, 0f))
                // For example, hide(500) waits 500 ms and then fades over 200 ms, ending 700 ms
                // after the call.
                startDelay = delayTime
                interpolator = LinearInterpolator()
                duration = 200L
            }
            onEnd {
                // Pins the end state, so show() must reset alpha to 1 in its own onStart.
                alpha = 0f
                visibility = GONE
            }
        }
        hideAnimation?.start()
    }

    fun show(content: String) {
        textView.text = content

        showAnimation?.cancel()
        hideAnimation?.cancel()

        showAnimation = quickAnimate {
            onStart {
                alpha = 1f
                scaleX = 0f
                scaleY = 0f
                // Centre pivot, so the notice grows outward from its middle.
                pivotX = width / 2f
                pivotY = height / 2f
                visibility = VISIBLE
            }
            animate {
                views = listOf(this@ChatMessageNotifyView)
                animateScaleX(floatArrayOf(scaleX, 1f))
                animateScaleY(floatArrayOf(scaleY, 1f))
                interpolator = ElasticInterpolator(1.865f)
                duration = 421
            }
            onEnd {
                scaleX = 1f
                scaleY = 1f
                visibility = VISIBLE
            }
        }
        showAnimation?.start()
    }

    /**
     * Called on each touch-down just before hide() starts; null means touches only dismiss.
     */
    var mListener: (() -> Unit)? = null
}
