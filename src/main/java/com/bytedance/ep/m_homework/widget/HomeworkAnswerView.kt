/*
 * Shows one answer slot whose LaTeX text view holds either a stored answer string or a 1-based
 * position, and switches between an unselected and a selected look. setAnswerText stores the
 * string that applyNormalStyle and setSelectedStyle later read, so it needs to be called before
 * them. The two style methods swap the divider line's visibility, the container padding and the
 * container background between the two looks, while the container keeps the size taken from the
 * selected-background drawable at construction.
 */
package com.bytedance.ep.m_homework.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.bytedance.ep.m_homework.R.color as ColorRes
import com.bytedance.ep.m_homework.R.drawable as DrawableRes
import com.bytedance.ep.m_homework.R.id as IdRes
import com.bytedance.ep.m_homework.R.layout as LayoutRes
import com.bytedance.ep.uikit.base.UiUtils
import com.edu.ev.latex.android.LaTeXtView
import kotlin.jvm.JvmOverloads

class HomeworkAnswerView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var rootContainerLayout: View
    private lateinit var answerIndexTv: LaTeXtView
    private lateinit var homeworkLineView: View

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this drawable is
     * already loaded when initView reads its size. If it were declared below the init block, it
     * would be null there and the container would get 0 x 0.
     */
    private val backgroundDrawable: Drawable? = UiUtils.getDrawable(this, DrawableRes.answer_selected_bg)
    /**
     * Starts empty, so applyNormalStyle hides the index text until setAnswerText supplies
     * non-blank text.
     */
    private var answerText: String? = ""

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        val view = LayoutInflater.from(context).inflate(LayoutRes.homework_answer_view, this)
        rootContainerLayout = view.findViewById(IdRes.homework_answer_view_container)
        answerIndexTv = view.findViewById(IdRes.homework_answer_index_tv)
        homeworkLineView = view.findViewById(IdRes.homework_line_view)
        // Both styles draw inside this fixed intrinsic size. A missing drawable gives a 0 x 0
        // container.
        rootContainerLayout.layoutParams = rootContainerLayout.layoutParams.apply {
            width = backgroundDrawable?.intrinsicWidth ?: 0
            height = backgroundDrawable?.intrinsicHeight ?: 0
        }
        answerIndexTv.setTextColor(UiUtils.getColor(this, ColorRes.answer_index_text))
    }

    /**
     * An empty result falls back to the 1-based position, so index 0 shows "1"; answerText then
     * stays empty.
     */
    fun setAnswerText(result: String, index: Int) {
        answerText = result
        if (result.isNotEmpty()) {
            answerIndexTv.setLaTeXText(answerText)
        } else {
            answerIndexTv.setLaTeXText((index + 1).toString())
        }
    }

    fun applyNormalStyle() {
        // This is a blank check, while the other methods check only for empty, so an answer of
        // spaces is hidden here but shown by setSelectedStyle.
        if (!answerText.isNullOrBlank()) {
            answerIndexTv.setLaTeXText(answerText)
            answerIndexTv.visibility = View.VISIBLE
        } else {
            answerIndexTv.visibility = View.GONE
        }
        homeworkLineView.visibility = View.VISIBLE
        rootContainerLayout.setPadding(4, 4, 4, 4)
        rootContainerLayout.background = UiUtils.getDrawable(this, android.R.color.transparent)
    }

    fun setSelectedStyle(index: Int) {
        homeworkLineView.visibility = View.GONE
        answerIndexTv.visibility = View.VISIBLE
        rootContainerLayout.setPadding(0, 0, 0, 0)
        rootContainerLayout.background = UiUtils.getDrawable(this, DrawableRes.answer_selected_bg)
        // The view ends up showing answerText if it is non-empty and index + 1 otherwise; index 2
        // with no answer shows "3".
        val answerTxt = index + 1
        answerIndexTv.setLaTeXText(answerTxt.toString())
        answerText.takeIf { !it.isNullOrEmpty() }?.let {
            answerIndexTv.setLaTeXText(answerText)
        } ?: answerIndexTv.setLaTeXText(answerTxt.toString())
    }
}
