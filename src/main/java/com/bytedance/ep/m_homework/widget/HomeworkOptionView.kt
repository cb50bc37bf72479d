/*
 * Renders one homework option row as either option text plus LaTeX content (mode 11) or a
 * right/wrong judgment icon plus text (mode 12), then styles it for one of six answer states.
 * setOptionData is the entry point: it binds the content, applies the state style through
 * applyResultStyle and then attaches or clears the click listener. Clicks go through
 * OptionClickListener, which asks the caller's callback before toggling the container's selected
 * flag, so the caller decides whether each selection change is accepted. Taps on images inside the
 * LaTeX content open an image preview.
 */
package com.bytedance.ep.m_homework.widget

import com.edu.ev.latex.android.font.SpanImageCallback
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.common.utility.q
import com.bytedance.ep.m_homework.R.color as ColorRes
import com.bytedance.ep.m_homework.R.dimen as DimenRes
import com.bytedance.ep.m_homework.R.drawable as DrawableRes
import com.bytedance.ep.m_homework.R.id as IdRes
import com.bytedance.ep.m_homework.R.layout as LayoutRes
import com.bytedance.ep.m_homework.R.string as StringRes
import com.bytedance.ep.m_homework.utils.HomeworkUtils
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.uikit.widget.DebouncedClickListener
import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.android.span.CustomImageSpan
import kotlin.jvm.JvmOverloads

class HomeworkOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var childOptionContainer: View
    private lateinit var optionLatextView: LaTeXtView
    private lateinit var selectOptionLayout: View
    private lateinit var selectionOptionTv: TextView
    private lateinit var optionResultImg: ImageView
    private lateinit var judgeOptionLayout: View
    private lateinit var judgeOptionImg: ImageView
    private lateinit var judgeOptionTv: TextView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(LayoutRes.homework_option_view, this)
        childOptionContainer = view.findViewById(IdRes.homework_child_option_container)
        optionLatextView = view.findViewById(IdRes.homework_option_latext_View)
        selectOptionLayout = view.findViewById(IdRes.homework_select_option_layout)
        selectionOptionTv = view.findViewById(IdRes.homework_child_option_tv)
        optionResultImg = view.findViewById(IdRes.homework_option_dec_img)
        judgeOptionLayout = view.findViewById(IdRes.homework_judgment_option_layout)
        judgeOptionImg = view.findViewById(IdRes.homework_option_judgment_img)
        judgeOptionTv = view.findViewById(IdRes.homework_judgment_option_tv)
    }

    /**
     * The optionText parameter is shown only in mode 11. Any other mode besides 11 and 12 leaves
     * both layouts, the texts and the icon as they were, but still sets the line spacing and the
     * image tap listener.
     */
    private fun bindOptionContent(optionMode: Int, optionAnswerState: Int, optionText: String?, optionContent: String?) {
        when (optionMode) {
            11 -> {
                // 选择题
                selectOptionLayout.visibility = View.VISIBLE
                judgeOptionLayout.visibility = View.GONE
                selectionOptionTv.text = optionText
                optionLatextView.setLaTeXText(optionContent)
            }
            12 -> {
                // 判断题
                selectOptionLayout.visibility = View.GONE
                judgeOptionLayout.visibility = View.VISIBLE
                // Highlight icons are used only in states 4 and 5, the same states that
                // applyResultStyle gives the right and wrong backgrounds.
                val isHighLightText: Boolean = (optionAnswerState == 4 || optionAnswerState == 5)
                // Any content that does not equal the judge_right string, including null or text
                // in another language, takes the wrong-icon branch.
                if (TextUtils.equals(optionContent, context.resources.getString(StringRes.judge_right))) {
                    // 判题正确答案
                    judgeOptionImg.layoutParams.let {
                        it.width = context.resources.getDimensionPixelOffset(DimenRes.judge_right_icon_size)
                        it.height = context.resources.getDimensionPixelOffset(DimenRes.judge_right_icon_size)
                        // Reassigning the edited params makes the view request a new layout;
                        // changing the fields in place would not do that by itself.
                        judgeOptionImg.layoutParams = it
                    }
                    judgeOptionImg.background = ContextCompat
                        .getDrawable(context, if (!isHighLightText) DrawableRes.ic_right else DrawableRes.ic_right_highlight)
                } else {
                    // 判题错误答案
                    judgeOptionImg.layoutParams.let {
                        it.width = context.resources.getDimensionPixelOffset(DimenRes.wrong_icon_width)
                        it.height = context.resources.getDimensionPixelOffset(DimenRes.wrong_icon_height)
                        judgeOptionImg.layoutParams = it
                    }
                    judgeOptionImg.background = ContextCompat
                        .getDrawable(context, if (!isHighLightText) DrawableRes.ic_wrong else DrawableRes.ic_wrong_highlight)
                }
                judgeOptionTv.text = optionContent
            }
        }
        // The multiplier of 1f keeps the normal line height, so only the additive first argument
        // changes the spacing.
        optionLatextView.setLineSpacing(q.b(context, 4f), 1f)
        // The listener is replaced on every bind, so a reused view never keeps a stale callback;
        // the tapped span is passed along but not used.
        optionLatextView.imageTapListener = SpanImageCallback { span, imageUrl ->
            onImageTapped(span, imageUrl)
        }
    }

    private fun onImageTapped(span: CustomImageSpan?, imageUrl: String) {
        // 图片URI
        // 当前点击的图片span
        HomeworkUtils.openImagePreview(context, imageUrl)
    }

    /**
     * The key is shown as the option text. userIsClicked receives the proposed new selected state
     * and returns whether to accept it.
     */
    fun setOptionData(optionMode: Int, optionAnswerState: Int, key: String, optionContent: String?, userIsClicked: ((isClick: Boolean) -> Boolean)) {
        bindOptionContent(optionMode, optionAnswerState, key, optionContent)
        applyResultStyle(optionAnswerState)
        // States outside 1 to 6 match no branch, so any listener from an earlier bind stays
        // attached.
        when (optionAnswerState) {
            1, 4, 5, 6 -> {
                // 不可点击
                childOptionContainer.setOnClickListener(null)
            }
            2, 3 -> {
                // 可点击选择
                childOptionContainer.setOnClickListener(OptionClickListener(optionContent, this, userIsClicked))
            }
        }
    }

    /**
     * Holds the parent view to read and flip its container's selected flag. An option with null or
     * empty content ignores every tap without calling the callback.
     */
    private class OptionClickListener(private val text: String?, private val option: HomeworkOptionView, private val userIsClicked: ((isClick: Boolean) -> Boolean)) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            if (TextUtils.isEmpty(text)) return
            val isSelected = option.childOptionContainer.isSelected
            // If the option is unselected, the callback receives true; only when it returns true
            // does the option become selected. A false reply leaves the state unchanged.
            if (userIsClicked(!isSelected)) {
                option.childOptionContainer.isSelected = !isSelected
            }
        }
    }

    /**
     * Only state 1 sets text colours and only states 2 and 3 set isSelected. In the other states a
     * reused view keeps whatever colour and selection it had before.
     */
    fun applyResultStyle(answerState: Int) {
        when (answerState) {
            1 -> {
                // 选项都不可操作
                childOptionContainer.background = UiUtils.getDrawable(this, DrawableRes.option_locked_bg)
                selectionOptionTv.setTextColor(context.getColor(ColorRes.option_disabled_text))
                optionLatextView.setTextColor(context.getColor(ColorRes.option_disabled_text))
                optionResultImg.visibility = View.GONE
            }
            2, 3 -> {
                // 选项可以操作
                // 针对答题卡，判题状态 setSelected
                childOptionContainer.background = UiUtils.getDrawable(this, DrawableRes.option_selectable_bg)
                // State 3 starts the option selected and state 2 unselected; OptionClickListener
                // toggles from this starting value.
                childOptionContainer.isSelected = (answerState == 3)
                optionResultImg.visibility = View.GONE
            }
            4 -> {
                // 正确答案 高亮
                childOptionContainer.background = UiUtils.getDrawable(this, DrawableRes.option_right_bg)
                optionResultImg.visibility = View.VISIBLE
                optionResultImg.background = UiUtils.getDrawable(this, DrawableRes.ic_right)
                // The right icon is square, while state 5 uses separate width and height
                // dimensions for the wrong icon, the same sizes bindOptionContent gives the
                // judgment icons.
                optionResultImg.layoutParams.let {
                    it.width = context.resources.getDimensionPixelOffset(DimenRes.result_right_icon_size)
                    it.height = context.resources.getDimensionPixelOffset(DimenRes.result_right_icon_size)
                    optionResultImg.layoutParams = it
                }
            }
            5 -> {
                // 错误答案 高亮
                childOptionContainer.background = UiUtils.getDrawable(this, DrawableRes.option_wrong_bg)
                optionResultImg.visibility = View.VISIBLE
                optionResultImg.background = UiUtils.getDrawable(this, DrawableRes.ic_wrong)
                optionResultImg.layoutParams.let {
                    it.width = context.resources.getDimensionPixelOffset(DimenRes.wrong_icon_width)
                    it.height = context.resources.getDimensionPixelOffset(DimenRes.wrong_icon_height)
                    optionResultImg.layoutParams = it
                }
            }
            // State 6 hides the result icon, and setOptionData sets no click listener for it, so
            // the option cannot be selected.
            6 -> { // 拍照答题
                childOptionContainer.background = UiUtils.getDrawable(this, DrawableRes.option_photograph_bg)
                optionResultImg.visibility = View.GONE
            }
        }
    }

}
