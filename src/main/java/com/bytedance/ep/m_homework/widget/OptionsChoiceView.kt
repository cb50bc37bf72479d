/*
 * Shows the choice options of one sub-question of a homework item, read from HomeworkAnswerStore,
 * as a vertical list of HomeworkOptionView children. bind records the indexes and calls
 * renderOptions, which either rebuilds every child or only restyles the existing ones. Each
 * option's numeric state comes from the saved answer text, the correction result and, for partly
 * wrong items, the answer from getEmAnswer. While no correction result exists, a tap saves the new
 * answer, tells the hosting HomeworkActivity, then re-renders in place so the states follow the
 * saved answer.
 */
package com.bytedance.ep.m_homework.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.bytedance.ep.m_homework.R.layout as LayoutRes
import com.bytedance.ep.m_homework.R.string as StringRes
import com.bytedance.ep.m_homework.model.Answer
import com.bytedance.ep.m_homework.model.CorrectionResult
import com.bytedance.ep.m_homework.model.Question
import com.bytedance.ep.m_homework.ui.HomeworkActivity
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.m_homework.utils.HomeworkUtils
import com.bytedance.ep.uikit.base.UiUtils
import com.edu.ev.latex.android.data.Option
import com.edu.ev.latex.android.data.OptionValue

import kotlin.jvm.JvmOverloads

class OptionsChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Bind state that renderOptions reloads from the store on every render, so these always
     * reflect the last bind.
     */
    private var question: Question? = null
    private var answer: Answer? = null
    private var result: CorrectionResult? = null
    /**
     * Set from bind's hasAnswer and passed as a flag to the store lookups for the question and its
     * answer.
     */
    private var multiAnswer = false
    /**
     * Option keys selected in the multi-select path; cleared only on a full rebuild, so it
     * survives in-place refreshes.
     */
    private val answerBuilder = HashSet<String>()

    /** 题目序号 */
    private var itemIndex = -1

    /** 题号 */
    private var questionIndex = -1

    init {
        // Inflating attaches the layout's views first, and options are appended after them by
        // addView.
        setupLayout(context)
        orientation = VERTICAL

    }

    /**
     * 绑定默认
     */
    fun bind(index: Int = -1, childIndex: Int = -1, hasAnswer: Boolean = false) {
        // Refresh is true only once a question has been bound with the same indexes, so those binds
        // restyle the existing child views in place instead of rebuilding them.
        val refresh = this.question != null && this.itemIndex == index &&
            this.questionIndex == childIndex && this.multiAnswer == hasAnswer
        // Stored before renderOptions because every lookup there reads these fields rather than
        // parameters.
        this.itemIndex = index
        this.questionIndex = childIndex
        this.multiAnswer = hasAnswer
        renderOptions(refresh)
    }

    /**
     * Requires the store to hold a question for itemIndex, since the non-null assertion throws
     * otherwise; refresh mode assumes the children are in the same order as the options list.
     */
    private fun renderOptions(refresh: Boolean) {
        if (!refresh) {
            // A full rebuild also drops earlier selections so stale keys are not resubmitted.
            removeAllViews()
            answerBuilder.clear()
        }
        //数据
        question = HomeworkAnswerStore.getQuestion(itemIndex, multiAnswer)!!
        this.answer =
            HomeworkUtils.findAnswer(this.question, questionIndex)
        this.result =
            HomeworkAnswerStore.findCorrectionResult(question?.item?.itemId)

        val optChoiceOp =
            HomeworkAnswerStore.getOptions(this.question, questionIndex)
        // With no option data the whole view is hidden instead of showing an empty list.
        if (optChoiceOp.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        val options: List<OptionValue>? = getOptionValues(optChoiceOp)
        if (options.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        options.forEachIndexed { index, option ->
            //设置状态
            val optionItemState = getOptionItemState(option)
            if (!refresh) {
                val optView = buildOptionView(
                    optionItemState,
                    option
                )
                addView(optView)
            } else {
                // Children are matched to options by position, so only HomeworkOptionView children
                // at the same index are restyled.
                val optView = getChildAt(index)
                if (optView is HomeworkOptionView) {
                    optView.applyResultStyle(optionItemState)
                }
            }
        }
    }

    /**
     * The tap callback returns true when it handled the tap and false whenever a correction result
     * exists, so answers cannot change after correction.
     */
    private fun buildOptionView(optionItemState: Int, option: OptionValue): HomeworkOptionView {
        val view = HomeworkOptionView(context)
        val optionQuestionType = getOptionQuestionType()
        view.setOptionData(
            optionQuestionType,
            optionItemState, option.key, option.value
        ) { isSelect ->
            if (result == null) {
                // This path saves only the tapped option's key, or its true/false code, replacing
                // any earlier answer.
                val lackedModel = HomeworkUtils.lacksAnswerType7(question, questionIndex)
                if (lackedModel) {
                    val optionKey = getOptionKey(option)
                    submit(isSelect, optionKey, false, option.value)
                    renderOptions(true)
                } else {
                    //多选处理
                    if (isSelect) {
                        answerBuilder.add(option.key)
                    } else {
                        answerBuilder.remove(option.key)
                    }
                    // Keys are concatenated with no separator in set iteration order, not tap
                    // order; selecting B then A saves a two-letter string such as "AB".
                    val contentBuilder = StringBuilder()
                    answerBuilder.forEach {
                        contentBuilder.append(it)
                    }
                    submit(
                        isSelect,
                        contentBuilder.toString(),
                        true,
                        ""
                    )
                    renderOptions(true)
                }
                true
            } else {
                false
            }
        }
        return view
    }

    private fun submit(
        select: Boolean,
        answerKey: String,
        multiAnswer: Boolean,
        answerValue: String
    ) {
        // Deselecting in the single-answer path saves an empty string, clearing the answer; the
        // multi path always saves the current concatenation, which is empty once all are
        // deselected.
        val key = if (select || multiAnswer) answerKey else ""

        val answerUid = HomeworkUtils.getAnswerUid(question, questionIndex)
        // A missing item id or answer uid is saved under 0L.
        HomeworkAnswerStore
            .saveAnswer(question?.item?.itemId ?: 0L, answerUid ?: 0L, key)
        notifyActivity(select, answerValue)

    }

    /**
     * For true/false questions the saved key is "1" when the option text equals the option_true
     * string and "0" otherwise.
     */
    private fun getOptionKey(option: OptionValue): String {
        return if (HomeworkUtils.hasSpecialAnswerAt(question, questionIndex)) {
            if (TextUtils.equals(option.value, context.getString(StringRes.option_true))) "1" else "0"
        } else {
            option.key
        }
    }

    /**
     * Example with a correction status other than 1, answerText "AC" and expected answer "AB": A
     * gives 5, B gives 6, C gives 4, D gives 2.
     */
    private fun getOptionItemState(option: OptionValue): Int {
        if (result == null && (answer == null || TextUtils.isEmpty(answer?.answerText))) {
            return getDefaultItemState(option)
        } else {
            val answersText = answer?.answerText
            if (result == null) {
                val specialForTrueFalse =
                    HomeworkUtils.hasSpecialAnswerAt(question, questionIndex)
                // Substring match, so a one-letter key matches anywhere in a concatenated
                // multi-select answer.
                val select = answersText?.contains(getOptionKey(option)) == true
                return if ((select && !TextUtils.isEmpty(option.key)) || (specialForTrueFalse && select)) {
                    3
                } else {
                    getDefaultItemState(option)
                }
            } else if (result?.itemCorrectStatus == 1) {
                //全对情况
                return if (answersText?.contains(option.key) == true) 5 else 2
            } else {
                //其他情况进行判题
                val emAnswer = HomeworkAnswerStore
                    .getEmAnswer(itemIndex, questionIndex, multiAnswer)

                return if (answersText?.contains(option.key) == true) {
                    if (emAnswer?.answerRes?.contains(option.key) == true) 5 else 4
                } else {
                    if (emAnswer?.answerRes?.contains(option.key) == true) 6 else 2
                }
            }
        }
    }

    /**
     * For special teach types questionIndex must be a valid index into the list; otherwise only
     * the first entry is used.
     */
    private fun getOptionValues(optChoiceOp: ArrayList<Option>?): List<OptionValue>? {
        val specialTeachType = HomeworkUtils.isSpecialTeachType(question)
        val option = if (specialTeachType) optChoiceOp?.get(questionIndex) else optChoiceOp?.get(0)
        return option?.option_values
    }

    /**
     * 获取题目类型
     */
    private fun getOptionQuestionType(): Int {
        // The returned code is passed to setOptionData as the option view's type.
        return if (HomeworkUtils.hasSpecialAnswerAt(question, questionIndex)) {
            12
        } else {
            11
        }
    }

    /**
     * 获取默认item状态
     */
    private fun getDefaultItemState(option: OptionValue): Int {
        // Returns 1 only when a stored answer text of the item equals this option's value and the
        // question's option values are not distinct; otherwise 2.
        val item = HomeworkAnswerStore.findItemAnswer(question?.item?.itemId)
        val ansOldSubQuestion =
            item?.answerList?.find { e -> TextUtils.equals(e.answerText, option.value) }
        return if (ansOldSubQuestion == null || HomeworkUtils.hasDistinctOptionValues(question)) {
            2
        } else {
            1
        }
    }

    private fun setupLayout(context: Context) {
        LayoutInflater.from(context)
            .inflate(LayoutRes.options_choice_view, this, true)
        // Padding of 20dp on the sides, 12dp on top and none at the bottom.
        setPadding(UiUtils.dpToPx(20), UiUtils.dpToPx(12), UiUtils.dpToPx(20), 0)
    }

    private fun notifyActivity(isSelected: Boolean, content: String?) {
        // Only a context that is the activity itself is notified; on deselect the activity
        // receives an empty string.
        if (context is HomeworkActivity) {
            val realContent = if (isSelected) content.orEmpty() else ""
            (context as HomeworkActivity).cacheSubQuestion(questionIndex, realContent)
        }
    }
}
