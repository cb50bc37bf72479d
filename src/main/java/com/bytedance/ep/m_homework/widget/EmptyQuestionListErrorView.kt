/*
 * Builds a centered vertical layout in code: a grey message text, with a blue back button below it
 * whose click goes to a callback set later.
 */
package com.bytedance.ep.m_homework.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ep.m_homework.R

/**
 * Shown when a paper has no questions: a message and a button that leads back to the homework
 * list.
 */
class EmptyQuestionListErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Kept as a field so that setOnErrorClickCallBack can attach its listener after construction.
     */
    private val button: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(TextView(context).apply {
            setText(R.string.homework_empty_question_list)
            setTextColor(context.getColor(R.color.color_999999))
            textSize = 14f
        })
        button = TextView(context).apply {
            setText(R.string.homework_back_to_list)
            setTextColor(context.getColor(R.color.COM_Function_Blue_5))
            textSize = 16f
            // The 24 is in pixels, not dp, because setPadding takes raw pixels.
            setPadding(0, 24, 0, 0)
        }
        addView(button)
    }

    /**
     * Each call replaces the previous listener. With null, the button stays clickable but does
     * nothing.
     */
    fun setOnErrorClickCallBack(callback: (() -> Unit)?) {
        button.setOnClickListener { callback?.invoke() }
    }
}
