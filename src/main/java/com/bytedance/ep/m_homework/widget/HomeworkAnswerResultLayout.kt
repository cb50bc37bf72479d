/*
 * A badge view that turns an integer answer result into a text label, a text color, an optional
 * icon and a background. The constructor inflates the child layout and caches the text and icon
 * views. setResult then restyles them on each call, and only the codes 0, 1, 2, 3 and 4 change
 * anything.
 */
package com.bytedance.ep.m_homework.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ep.m_homework.R.drawable as DrawableRes2
import com.bytedance.ep.m_homework.R.id as IdRes2
import com.bytedance.ep.m_homework.R.layout as LayoutRes2
import com.bytedance.ep.m_homework.R.string as StringRes2
import com.bytedance.ep.uikit.base.UiUtils

class HomeworkAnswerResultLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * inflate with attachToRoot true returns the root, so this holds the badge layout itself, and
     * the padding and backgrounds set through it apply to the badge.
     */
    private lateinit var contentView: View
    private lateinit var answerResultTv: TextView
    private lateinit var answerResultImg: ImageView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        orientation = HORIZONTAL
        contentView = LayoutInflater.from(context).inflate(LayoutRes2.homework_answer_result_layout, this, true)
        answerResultTv = contentView.findViewById(IdRes2.homework_answer_dec_tv)
        answerResultImg = contentView.findViewById(IdRes2.homework_answer_dec_img)
        contentView.setPadding(
            UiUtils.dp2px(8),
            UiUtils.dp2px(4),
            UiUtils.dp2px(8),
            UiUtils.dp2px(4)
        )
    }

    fun setResult(result: Int){
        // Codes outside 0 to 4 match no branch. The badge then keeps whatever text, icon and
        // background the previous call set, or the inflated defaults on first use.
        when(result){
            1 -> {
                answerResultTv.text = resources.getString(StringRes2.homework_answer_right)
                answerResultTv.setTextColor(Color.parseColor("#11C06F"))
                answerResultImg.setImageDrawable(UiUtils.getDrawable(this, DrawableRes2.homework_question_answer_right))
                answerResultImg.visibility = View.VISIBLE
                contentView.background = UiUtils.getDrawable(this, DrawableRes2.homework_answer_right_bg)
            }
            // The codes 0, 2 and 3 share one look: the homework_answer_error string with the error
            // icon and the error background.
            0, 2, 3 -> {
                answerResultTv.text = resources.getString(StringRes2.homework_answer_error)
                answerResultTv.setTextColor(Color.parseColor("#FF5D5D"))
                answerResultImg.setImageDrawable(UiUtils.getDrawable(this, DrawableRes2.homework_answer_error))
                answerResultImg.visibility = View.VISIBLE
                contentView.background = UiUtils.getDrawable(this, DrawableRes2.homework_answer_error_bg)
            }
            // The icon hidden here is shown again by the other branches, so a reused badge that
            // once showed 4 gets its icon back afterwards.
            4 -> {
                answerResultTv.text = resources.getString(StringRes2.homework_no_result)
                answerResultTv.setTextColor(Color.parseColor("#626B80"))
                answerResultImg.visibility = View.GONE
                // The other branches load drawable resources, but this one builds a plain rounded
                // rectangle in code with a 2dp corner radius.
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor(Color.parseColor("#EEEFF1"))
                gradientDrawable.cornerRadius = UiUtils.dp2pxFloat(2f)
                contentView.background = gradientDrawable
            }
        }
    }
}
