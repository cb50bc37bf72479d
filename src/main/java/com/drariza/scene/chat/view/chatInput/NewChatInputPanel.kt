/*
 * Fades the chat input panel's send button in when text is present and out when the input is
 * empty. Both fade routines share one stored animation handle and a hiding flag, so each new fade
 * first cancels the running one, and a fade-in can interrupt a fade-out. Child views are looked up
 * by id on every access.
 */
package com.drariza.scene.chat.view.chatInput

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.RelativeLayout
import com.drariza.scene.base.widget.AnimatorBuilder
import com.drariza.scene.base.widget.AnimatorFactory
import com.drariza.scene.chat.ChatIds
import com.drariza.scene.chat.callback.InputTextListener
import com.drariza.scene.chat.controller.PanelVisibilityController

class NewChatInputPanel protected constructor() : RelativeLayout(null), PanelVisibilityController,
    InputTextListener {

    /**
     * Handle of the latest send button fade, kept so that the next fade can cancel it.
     */
    private var sendAnimator: AnimatorBuilder.AnimHandle? = null

    /**
     * Set when a fade-out starts and cleared only when a fade-in starts, because the button stays
     * VISIBLE during a fade-out.
     */
    private var sendBtnHiding = false

    override fun show(animate: Boolean, duration: Int): AnimatorBuilder.AnimHandle? {
        return null
    }

    override fun hide(animate: Boolean, duration: Int): AnimatorBuilder.AnimHandle? {
        return null
    }

    val thisPanelView: View
        get() {
            return this
        }

    /**
     * A count of 1 or more shows the button; 0 or less hides it.
     */
    override fun onInputTextChange(count: Int) {
        if (count > 0) {
            showSendBtn()
        } else {
            hideSendBtn()
        }
    }

    private val sendBtn: View
        get() {
            return thisPanelView.findViewById<View>(ChatIds.flSendMsg)
        }

    private fun showSendBtn() {
        // Already visible and not fading out means no fade-in is started, so repeated typing
        // does not restart the animation.
        if (sendBtn.visibility == View.VISIBLE && !sendBtnHiding) {
            return
        }
        sendBtnHiding = false

        //取消上次未完成的动画
        sendAnimator?.cancel()

        sendAnimator = AnimatorFactory.create {
            animate {
                views = listOf(sendBtn)
                // Setting VISIBLE here lets a button left GONE by an earlier fade-out be seen as
                // alpha rises from 0.
                onStartAction = {
                    sendBtn.visibility = View.VISIBLE
                }
                animateAlpha(floatArrayOf(0f, 1f))
                duration = 200L
                interpolator = LinearInterpolator()
            }
        }
        sendAnimator?.start()
    }

    private fun hideSendBtn() {
        // A button that is already GONE is left alone.
        if (sendBtn.visibility == View.VISIBLE) {
            //取消上次未完成的动画
            sendAnimator?.cancel()
            sendBtnHiding = true

            sendAnimator = AnimatorFactory.create {
                animate {
                    views = listOf(sendBtn)
                    animateAlpha(floatArrayOf(1f, 0f))
                    duration = 200L
                    interpolator = LinearInterpolator()
                }
                // The button becomes GONE only after alpha reaches 0, so it keeps its space during
                // the fade.
                onEnd {
                    sendBtn.visibility = View.GONE
                }
            }
            sendAnimator?.start()
        }
    }

    private val contentEtContainer: ChatEditText
        get() {
            return thisPanelView.findViewById<ChatEditText>(ChatIds.edittextContainer)
        }

    private val contentEt: EditText
        get() {
            return contentEtContainer.editText
        }

    private val content: String
        get() {
            // Trailing characters up to space are cut, then runs of spaces, newlines and tabs
            // collapse to one space, so "hi \n\tthere \n" gives "hi there".
            val content = contentEt.text.toString().trimEnd { it <= ' ' }
            return content.replace("[ \n\t]+".toRegex(), " ")
        }

}
