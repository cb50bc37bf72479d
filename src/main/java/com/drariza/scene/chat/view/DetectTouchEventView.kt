/*
 * A GradientFadeLayout that hands every touch event to an optional listener before normal
 * dispatch. The listener cannot consume or change the event.
 */
package com.drariza.scene.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.drariza.scene.chat.view.chatList.GradientFadeLayout

class DetectTouchEventView(
    context: Context,
    attrs: AttributeSet?
) : GradientFadeLayout(context, attrs) {

    private var preDispatchTouchListener: ((View, MotionEvent?) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        preDispatchTouchListener?.invoke(this, ev)
        // The listener has no return value, so dispatch continues unchanged.
        return super.dispatchTouchEvent(ev)
    }

    fun setPreDispatchTouchListener(listener: (View, MotionEvent?) -> Unit) {
        this.preDispatchTouchListener = listener
    }
}
