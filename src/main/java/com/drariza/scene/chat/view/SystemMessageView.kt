/*
 * Shows one system chat message at a time as an overlay. Each message gets a slide-and-fade
 * entrance, then either fades out after a pause or runs a once-per-second countdown before hiding.
 * Callers pass a priority, and a message with a lower priority than the one on screen is dropped.
 * Starting a new message cancels any pending show, hide or countdown, and the hide animation's end
 * resets the priority so any later message gets through.
 */
package com.drariza.scene.chat.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.text.Layout
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.common.utility.q
import com.drariza.scene.base.widget.AnimatorBuilder
import com.drariza.scene.base.widget.DrawableLeftTextView
import com.drariza.scene.base.widget.quickAnimate
import com.drariza.scene.chat.ChatIds
import com.drariza.scene.chat.ChatLayoutIds
import com.drariza.scene.chat.ChatStrings
import com.drariza.scene.chat.log.ChatLogger
import com.drariza.scene.chat.utils.ChatSpanRenderer
import edu.drariza.chat.ChatItem

class SystemMessageView(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs) {
    private var showAnimation: AnimatorBuilder.AnimHandle? = null
    private var hideAnimation: AnimatorBuilder.AnimHandle? = null
    /**
     * -1 means nothing is showing. Since show rejects only a strictly lower priority, a message of
     * priority 1 is dropped while a 100 countdown is up, but another 100 replaces it.
     */
    private var priority: Int = -1
    private var countdownTimer: CountDownTimer? = null

    init {
        LayoutInflater.from(context).inflate(ChatLayoutIds.system_message_view, this, true)
        // INVISIBLE rather than GONE keeps the view's layout space, so the first show can measure
        // and animate it at once.
        visibility = View.INVISIBLE
    }

    fun show(item: ChatItem, priority: Int = 1) {
        if (priority < this.priority) {
            return
        }
        this.priority = priority
        val span = SpannableStringBuilder()
        ChatSpanRenderer.render(span, item, context)
        ChatLogger.i("SystemMessage show span =$span")
        findViewById<DrawableLeftTextView>(ChatIds.tv_system_message).text = span
        // Cancelling earlier handles stops an old delayed hide or countdown tick from hiding this
        // message or overwriting its text.
        showAnimation?.cancel()
        hideAnimation?.cancel()
        countdownTimer?.cancel()
        countdownTimer = null
        showAnimation = quickAnimate {
            onStart {
                alpha = 0f
                visibility = View.VISIBLE
            }
            addSequence {
                animate {
                    views = listOf(this@SystemMessageView)
                    // The slide distance is the measured width of the text that was just set, so
                    // longer messages slide farther.
                    animateTranslationX(floatArrayOf(0f, calculateTextWidth(findViewById(ChatIds.tv_system_message))))
                    interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f)
                    duration = 500
                }
                animate {
                    views = listOf(findViewById<DrawableLeftTextView>(ChatIds.tv_system_message))
                    animateTranslationX(floatArrayOf(
                            -calculateTextWidth(findViewById(ChatIds.tv_system_message)), 0f))
                    interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f)
                    duration = 500
                }
                animate {
                    views = listOf(this@SystemMessageView)
                    animateAlpha(floatArrayOf(0f, 1f))
                    duration = 180
                    interpolator = LinearInterpolator()
                }
            }
            onEnd {
                // Priority 100 carries a countdown duration in the item content
                if (priority == 100) {
                    // For priority 100 the content must parse as an Int of milliseconds, or toInt
                    // throws.
                    startCountdown(item.content.toInt())
                } else {
                    // Any other priority stays for 3000 ms and then fades out.
                    hide(delayTime = 3000L)
                }
            }
        }
        showAnimation?.start()
    }

    /**
     * The width is the text's unwrapped single-line width from Layout.getDesiredWidth, plus what
     * q.b returns for 24f.
     */
    private fun calculateTextWidth(view: TextView): Float {
        return Layout.getDesiredWidth(view.text, 0, view.text.length, view.paint) +
                q.b(context, 24f)
    }

    private fun hide(delayTime: Long = 0) {
        hideAnimation?.cancel()
        hideAnimation = quickAnimate {
            onStart {
                visibility = View.VISIBLE
            }
            animate {
                this@quickAnimate.delay(delayTime)
                views = listOf(this@SystemMessageView)
                // Fading from the current alpha means a hide that starts partway through the
                // entrance does not first jump to full opacity.
                animateAlpha(floatArrayOf(alpha, 0f))
                interpolator = LinearInterpolator()
                duration = 180
            }
            onEnd {
                alpha = 0f
                visibility = View.INVISIBLE
                // Resetting to -1 lets the next show pass with any priority.
                priority = -1
            }
        }
        hideAnimation?.start()
    }

    private fun startCountdown(millis: Int) {
        var countdownMillis = millis.toLong()
        // Durations of 1000 ms or less fall back to 60000 ms. For example, "500" gives a 60 s
        // countdown, while "30000" gives 30 s.
        if (millis <= 1000) {
            countdownMillis = 60000
        }
        countdownTimer?.cancel()
        // The timer ticks every 1000 ms, and when it finishes it hides the view with no delay.
        countdownTimer = object : CountDownTimer(countdownMillis, 1000) {
            override fun onFinish() {
                hide()
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Each tick replaces the rendered span with the countdown string, using whole
                // seconds from integer division, so 29400 ms left shows "29s ".
                findViewById<DrawableLeftTextView>(ChatIds.tv_system_message).text =
                        context.resources.getString(
                                ChatStrings.system_message_countdown,
                                (millisUntilFinished / 1000).toString() + "s "
                        )
            }
        }.start()
    }
}
