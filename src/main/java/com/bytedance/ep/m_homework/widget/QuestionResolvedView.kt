/*
 * Shows the review of one homework question: the learner's answer, the correct answer, an optional
 * hint and, for single-type questions, the teacher's remark. bind looks the question up in
 * HomeworkAnswerStore by index and isBack, then fills each section in a fixed order; if no
 * question is found, the whole view is hidden. For questions judged wrong, a button reveals the
 * result layout with a slide-and-fade animation, removes itself and reports the tap through
 * HomeworkReporter. Single-type questions switch the answer area to SubjectiveAnswerView and may
 * set the hosting pager's interactive state through QuestionPanelListener.
 */
package com.bytedance.ep.m_homework.widget

import com.edu.ev.latex.android.font.SpanImageCallback
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.bytedance.ep.m_homework.R
import com.bytedance.ep.m_homework.listener.QuestionPanelListener
import com.bytedance.ep.m_homework.model.Question
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.m_homework.utils.HomeworkReporter
import com.bytedance.ep.m_homework.utils.HomeworkUtils
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.sdk.bridge.Logger
import com.edu.ev.latex.android.LaTeXtView

/**
 * initViews runs from init and assigns every lateinit view field, so no field may be read before
 * construction finishes.
 */
class QuestionResolvedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the result of inflating with this view as root and attaching, which is this view
     * itself, so hiding it hides the whole widget.
     */
    private lateinit var containerView: View
    private lateinit var myAnswerTitle: HomeworkSectionTitle
    private lateinit var myAnswerTv: TextView
    private lateinit var unfoldResolveView: TextView
    /**
     * Made visible only by playResultAnimation; until then its visibility comes from the layout
     * file.
     */
    private lateinit var resultLayout: View
    private lateinit var rightAnswerTv: LaTeXtView
    private lateinit var resolveHintTitleView: HomeworkSectionTitle
    private lateinit var resolveHintView: LaTeXtView
    private lateinit var teachRemarkTitle: HomeworkSectionTitle
    private lateinit var teachRemarkTv: TextView
    private lateinit var subjectiveAnswerView: SubjectiveAnswerView

    init {
        initViews(context)
    }

    /**
     * subIndex defaults to -1 and is passed unchanged to every store lookup; currentIndex is used
     * only for the unfold report. showMyAnswer may also change pager interactivity as a side
     * effect.
     */
    fun bind(index: Int, subIndex: Int = -1, isBack: Boolean = false, currentIndex: Int) {
        val currentQuestion = HomeworkAnswerStore.getQuestion(index, isBack)
        // A missing question only hides the view, so the sections keep whatever content an earlier
        // bind gave them.
        if (currentQuestion == null) {
            containerView.visibility = View.GONE
            return
        }
        containerView.visibility = View.VISIBLE
        showMyAnswer(currentQuestion, subIndex, index, isBack)
        showRightAnswer(currentQuestion, subIndex, index, isBack)
        showResolveHint(currentQuestion, subIndex)
        bindUnfoldButton(currentQuestion, currentIndex)
    }

    private fun showResolveHint(currentQuestion: Question, subIndex: Int) {
        val hint = HomeworkAnswerStore.getHint(currentQuestion, subIndex)
        // The title and the body are shown or hidden together, so no empty section header appears.
        if (hint.isEmpty()) {
            resolveHintView.visibility = View.GONE
            resolveHintTitleView.visibility = View.GONE
        } else {
            resolveHintView.visibility = View.VISIBLE
            resolveHintTitleView.visibility = View.VISIBLE
            resolveHintView.setLaTeXText(hint)
            // Adds no fixed extra spacing and uses a 1.2 line-spacing multiplier.
            resolveHintView.setLineSpacing(0F, 1.2f)
            resolveHintView.setEnabledImageTap(true)
            // Tapping an image inside the rendered hint opens a preview of that image's URL.
            resolveHintView.imageTapListener = SpanImageCallback { _, imageUrl ->
                HomeworkUtils.openImagePreview(context, imageUrl)
            }
        }
    }

    private fun showRightAnswer(currentQuestion: Question, subIndex: Int, index: Int, isBack: Boolean) {
        if (HomeworkUtils.isSingleType(currentQuestion)) {
            // Falls back to the answer-empty string when the store has no text for this index.
            val correctText = HomeworkAnswerStore.getAnswerText(index, isBack) ?: context.getString(R.string.homework_answer_empty)
            rightAnswerTv.setLaTeXText(correctText)
        } else {
            val emAnswer = HomeworkAnswerStore.getEmAnswer(index, subIndex, isBack)
            val emList = emAnswer?.answerRes
            val correctAnswerText = StringBuilder()
            // Every entry of the expected list is appended. Entries equal to either judge-mark
            // resource string are replaced by a display string, and all other entries are copied
            // verbatim.
            emList?.forEach {
                when {
                    TextUtils.equals(it, context.resources.getString(R.string.m_resources_little_right)) -> {
                        correctAnswerText.append(context.resources.getString(R.string.homework_score_result_error))
                    }
                    TextUtils.equals(it, context.resources.getString(R.string.m_resources_little_false)) -> {
                        correctAnswerText.append(context.resources.getString(R.string.homework_score_result_right))
                    }
                    else -> {
                        correctAnswerText.append(it)
                    }
                }
            }

            when {
                // Empty when the store has no answer or the list is empty; this case sets plain
                // text rather than LaTeX, in the no-answer color.
                correctAnswerText.isEmpty() -> {
                    rightAnswerTv.text =
                            context.getString(R.string.homework_answer_empty)
                    rightAnswerTv.setTextColor(UiUtils.getColor(this, R.color.m_homework_no_right_answer))
                }
                else -> {
                    val spannableString = SpannableString(correctAnswerText)
                    val rightColor = UiUtils.getColor(
                        this,
                        R.color.m_resources_type_choice_judge_color_B
                    )
                    // One span covers the whole string, so the correct answer is drawn in a single
                    // color.
                    spannableString.setSpan(
                        ForegroundColorSpan(rightColor),
                        0,
                        spannableString.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    rightAnswerTv.setLaTeXText(spannableString)
                }
            }

        }
    }

    private fun showSubjectiveResult(currentQuestion: Question) {
        // Without an item nothing below runs, so the subjective view, the remark and the pager
        // state stay as they were.
        val item = currentQuestion.item ?: return
        val itemId = item.itemId
        val correctionResult =
                HomeworkAnswerStore.findCorrectionResult(itemId)
        val judgeRemark = correctionResult?.remark
        // The remark section is only ever made visible here; this method never hides it.
        if (!judgeRemark.isNullOrEmpty()) {
            teachRemarkTv.visibility = View.VISIBLE
            teachRemarkTitle.visibility = View.VISIBLE
            teachRemarkTv.text = correctionResult?.remark
        }

        // Only judgeStatus 3 puts the tag on the my-answer title.
        if (correctionResult?.judgeStatus == 3) {
            myAnswerTitle.showTag()
        }

        // For these questions the subjective answer view replaces the plain answer text.
        subjectiveAnswerView.visibility = View.VISIBLE
        myAnswerTv.visibility = View.GONE
        subjectiveAnswerView.setCurrentQuestion(currentQuestion)
        // 题型为 1 并且答错
        val shouldInteractive =
                currentQuestion.questionType == 1 &&
                        HomeworkAnswerStore.isJudgeStatusWrong(
                            currentQuestion
                        )
        // Only applied when the hosting Context implements QuestionPanelListener; otherwise the pager
        // state is left unchanged.
        getPagerControl()?.setInteractive(shouldInteractive)
    }

    /**
     * Single-type questions go to showSubjectiveResult. For other questions, the learner's text is
     * compared with the expected answer list from the store.
     */
    private fun showMyAnswer(currentQuestion: Question, subIndex: Int, index: Int, isBack: Boolean) {
        if (HomeworkUtils.isSingleType(currentQuestion)) {
            showSubjectiveResult(currentQuestion)
        } else {
            var isAnswerCorrect = true
            // A missing answer becomes an empty string, so the contains and trim checks below need
            // no null handling.
            val myAnswerText = HomeworkUtils.findAnswer(currentQuestion, subIndex)?.answerText ?: ""
            val myEmAnswer = HomeworkAnswerStore.getEmAnswer(index, subIndex, isBack)
            val myEmAswerList = myEmAnswer?.answerRes
            val spannableMyAnswerText = StringBuilder()
            myEmAswerList?.forEach {
                if (TextUtils.equals(it, context.resources.getString(R.string.m_resources_little_right))) {
                    spannableMyAnswerText.append(context.resources.getString(R.string.homework_score_result_error))
                } else if (TextUtils.equals(it, context.resources.getString(R.string.m_resources_little_false))) {
                    spannableMyAnswerText.append(context.resources.getString(R.string.homework_score_result_right))
                } else {
                    spannableMyAnswerText.append(it)
                }
                // Every expected entry must appear somewhere in the learner's text for the answer
                // to stay correct.
                isAnswerCorrect = isAnswerCorrect && myAnswerText.contains(it)
            }

            if (isAnswerCorrect) {
                // The length check rejects extra characters. With expected [A, C], "AC" passes
                // (length 2 equals size 2), but "ACD" fails (3 versus 2). An empty list with an
                // empty answer counts as correct (0 equals 0). A null list never does, because
                // comparing an Int with null is false.
                isAnswerCorrect = isAnswerCorrect && myAnswerText.trim().length == myEmAswerList?.size
            }

            // The learner's text is converted only when it equals one of the two judge-mark
            // strings as a whole.
            val realMyAnswerText = if (TextUtils.equals(myAnswerText, context.resources.getString(R.string.m_resources_little_right))) {
                context.resources.getString(R.string.homework_score_result_error)
            } else if (TextUtils.equals(myAnswerText, context.resources.getString(R.string.m_resources_little_false))) {
                context.resources.getString(R.string.homework_score_result_right)
            } else {
                myAnswerText
            }

            // An empty answer shows the no-answer message whatever isAnswerCorrect says.
            if (TextUtils.isEmpty(realMyAnswerText)) {
                val noAnswerResult =
                    context.getString(R.string.homework_no_answer)
                myAnswerTv.setTextColor(UiUtils.getColor(this, R.color.m_homework_no_right_answer))
                myAnswerTv.text = noAnswerResult
            } else {
                val spannableString = SpannableString(realMyAnswerText)
                // Color B marks a correct answer, the same color used for the correct answer text,
                // and color A marks a wrong one.
                val indexColor =
                    if (isAnswerCorrect) UiUtils.getColor(
                        this,
                        R.color.m_resources_type_choice_judge_color_B
                    ) else UiUtils.getColor(this, R.color.m_resources_type_choice_judge_color_A)

                spannableString.setSpan(
                    ForegroundColorSpan(indexColor),
                    0,
                    realMyAnswerText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                myAnswerTv.text = spannableString
            }
        }
    }

    /**
     * Null when the context is not an QuestionPanelListener, for example when it is wrapped.
     */
    private fun getPagerControl(): QuestionPanelListener? {
        return (context as? QuestionPanelListener)
    }

    /**
     * The click listener captures the question and index from this bind, and each later bind
     * replaces it.
     */
    private fun bindUnfoldButton(currentQuestion: Question, currentIndex: Int) {
        val jusgeStatusWrong =
                HomeworkAnswerStore.isJudgeStatusWrong(
                    currentQuestion
                )
        if (jusgeStatusWrong) {
            unfoldResolveView.visibility = View.VISIBLE
            unfoldResolveView.setOnClickListener {
                onUnfoldResolve(currentQuestion, currentIndex)
            }
        } else {
            unfoldResolveView.visibility = View.GONE
        }

    }

    private fun initViews(context: Context) {
        // Attaches the inflated layout to this view; the returned root is this same view.
        val rootView = LayoutInflater.from(context).inflate(R.layout.homework_question_resolved_layout, this)
        containerView = rootView
        myAnswerTitle = rootView.findViewById(R.id.homework_my_answer_title)
        myAnswerTv = rootView.findViewById(R.id.homework_my_answer_tv)

        teachRemarkTitle = rootView.findViewById(R.id.homework_teacher_remark_title)
        teachRemarkTv = rootView.findViewById(R.id.homework_teacher_remark_tv)

        subjectiveAnswerView = rootView.findViewById(R.id.homework_my_subjective_answer)

        unfoldResolveView = rootView.findViewById(R.id.unfold_resolve_layout)
        resultLayout = rootView.findViewById<LinearLayout>(R.id.homework_result_layout)
        rightAnswerTv = rootView.findViewById(R.id.homework_right_answer_tv)
        val rightAnswerTitle: HomeworkSectionTitle =
                rootView.findViewById(R.id.homework_answer_title)

        resolveHintTitleView = rootView.findViewById(R.id.homework_resolve_title)
        resolveHintView = rootView.findViewById(R.id.homework_resolve_latext_View)


    }

    /**
     * The button is removed from its parent right after the animation starts, so each bound button
     * can trigger this only once.
     */
    private fun onUnfoldResolve(question: Question, currentIndex: Int) {
        playResultAnimation()
        (unfoldResolveView.parent as ViewGroup).removeView(unfoldResolveView)
        // When the question has no item, the report uses -1 and an empty id.
        val itemType = question.item?.itemType ?: -1
        val itemId = question.item?.itemId?.toString() ?: ""
        HomeworkReporter.reportUnfold(
            question.itemId,
            currentIndex,
            itemId,
            itemType
        )
    }

    private fun playResultAnimation() {
        // A negative elevation draws the result layout beneath siblings at default elevation while
        // it slides in from above.
        ViewCompat.setZ(resultLayout, -10.0f)
        resultLayout.visibility = View.VISIBLE
        // Moves from 40dp above its resting place to 0 while alpha goes from 0 to 1, both over 360
        // ms on the same eased curve.
        val layoutAnimator = ObjectAnimator.ofFloat(
            resultLayout, "translationY",
            UiUtils.dpToPx(-40F), UiUtils.dpToPx(0F)
        )

        val layoutAlphaAnimator =
            ObjectAnimator.ofFloat(resultLayout, "alpha", 0f, 1f)

        val set = AnimatorSet()
        set.playTogether(layoutAnimator, layoutAlphaAnimator)
        set.interpolator = PathInterpolator(0.34f, 0.69f, 0.1f, 1f)
        set.duration = 360
        // Only the translation animator is logged, once per animation frame.
        layoutAnimator.addUpdateListener {
            logAnimationValue(it)
        }
        set.start()
    }

    private fun logAnimationValue(animator: ValueAnimator) {
        // The cast holds because the logged animator was built with ofFloat.
        val value = animator.animatedValue as Float
        Logger.d("QuestionsResolved", "value = $value ")
    }
}
