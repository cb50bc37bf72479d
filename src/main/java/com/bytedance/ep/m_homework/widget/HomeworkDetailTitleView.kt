/*
 * Fills a question's header row with a one-based index label, a sub-question count and a result
 * badge whose code comes from HomeworkAnswerStore. The count appears only when it is above one,
 * and resultState decides whether the badge or the count is visible.
 */
package com.bytedance.ep.m_homework.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ep.m_homework.R.id as IdRes2
import com.bytedance.ep.m_homework.R.layout as LayoutRes2
import com.bytedance.ep.m_homework.R.string as StringRes2
import com.bytedance.ep.m_homework.model.Question
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.m_homework.utils.HomeworkUtils

class HomeworkDetailTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var indexTv: TextView
    private lateinit var subQuestionNumTv: TextView
    private lateinit var judgeResultLayout: HomeworkAnswerResultLayout

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(LayoutRes2.homework_detail_title_layout, this, true)
        indexTv = findViewById(IdRes2.indexTv)
        subQuestionNumTv = findViewById(IdRes2.subQuestionNumTv)
        judgeResultLayout = findViewById(IdRes2.judgeResultLayout)
    }

    /**
     * index is zero-based, so index 0 is shown through the format string as 1.
     */
    fun bindQuestion(resultState: Int, currentQuestion: Question, index: Int) {
        indexTv.text = resources.getString(StringRes2.homework_current_index, index + 1)
        val count = HomeworkUtils.getOptionOrSubQuestionCount(currentQuestion)
        // count comes from HomeworkUtils.getOptionOrSubQuestionCount. A count of 0 or 1 hides the
        // label, the same as for a single question.
        if (count > 1) {
            subQuestionNumTv.text = resources.getString(StringRes2.homework_sub_question_num,count)
            subQuestionNumTv.visibility = VISIBLE
        } else {
            subQuestionNumTv.visibility = GONE
        }
        // The badge is styled on every call, even when resultState leaves it hidden. A null item
        // passes a null itemId to the store.
        judgeResultLayout.setResult(
            HomeworkAnswerStore.getItemStatus(currentQuestion.item?.itemId, false)
        )
        // With resultState 1 the count is always hidden; otherwise the count check above applies.
        if(resultState == 1){
            subQuestionNumTv.visibility = GONE
            judgeResultLayout.visibility = VISIBLE
        }else{
            judgeResultLayout.visibility = GONE
        }
    }


}
