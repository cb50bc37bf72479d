/*
 * Touch callback that ignores its arguments and calls fadeTo on the shared AlphaAnimator, doing
 * nothing when getInstance returns null.
 */
package com.drariza.scene.chat.view.chatList

import android.view.MotionEvent
import android.view.View

internal object ChatListPanelInitObserverClosure2 : (View, MotionEvent?) -> Unit {
    override fun invoke(view: View, event: MotionEvent?) {
        AlphaAnimator.getInstance()?.fadeTo()
    }
}
