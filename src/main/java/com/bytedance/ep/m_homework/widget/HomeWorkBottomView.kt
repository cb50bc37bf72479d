/*
 * Lays out three equal-width text buttons in a row (previous, photo submit and next) and exposes
 * setters for their callbacks and enabled state. updateNavigation decides for each question
 * whether submit is shown at all. updateSubmit sets its label, its enabled state and the reupload
 * flag that its click reports.
 */
package com.bytedance.ep.m_homework.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ep.m_homework.R

/**
 * The bar under a question: previous and next, and for a question answered by photo the button
 * that adds photos or, after a failed upload, uploads them again.
 */
class HomeWorkBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created during property initialization, after the LinearLayout constructor has run, so
     * context is available to button().
     */
    private val preButton = button(R.string.homework_pre_question)
    private val submitButton = button(R.string.homework_take_pic_answer)
    private val nextButton = button(R.string.homework_next_question)

    /**
     * Set only by updateSubmit and read when submit is clicked, so the callback sees the latest
     * mode.
     */
    private var isReupload = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(preButton, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(submitButton, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(nextButton, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        // Stays hidden until updateNavigation is called with isSubmitQuestion set to true.
        submitButton.visibility = GONE
    }

    private fun button(textRes: Int) = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 16f
        setText(textRes)
        setTextColor(context.getColor(R.color.homework_text_normal))
    }

    /** onSubmit is told whether the button currently uploads again rather than adds photos. */
    fun setCallbacks(onPre: () -> Unit, onNext: () -> Unit, onSubmit: (Boolean) -> Unit) {
        preButton.setOnClickListener { onPre() }
        nextButton.setOnClickListener { onNext() }
        submitButton.setOnClickListener { onSubmit(isReupload) }
    }

    /**
     * Disabled buttons are dimmed to alpha 0.3 rather than hidden, so the three columns keep their
     * width.
     */
    fun updateNavigation(preEnable: Boolean, nextEnable: Boolean, isSubmitQuestion: Boolean) {
        preButton.isEnabled = preEnable
        preButton.alpha = if (preEnable) 1f else 0.3f
        nextButton.isEnabled = nextEnable
        nextButton.alpha = if (nextEnable) 1f else 0.3f
        submitButton.visibility = if (isSubmitQuestion) VISIBLE else GONE
    }

    fun updateSubmit(enable: Boolean, reupload: Boolean) {
        isReupload = reupload
        submitButton.setText(if (reupload) R.string.homework_reupload else R.string.homework_take_pic_answer)
        // Uploading again stays possible even when all photo slots are taken.
        submitButton.isEnabled = enable || reupload
        // Reads isEnabled after it was set above. With enable false and reupload true, the button
        // still gets alpha 1 and the reupload label.
        submitButton.alpha = if (submitButton.isEnabled) 1f else 0.3f
    }
}
