/*
 * Shows one sub-question of a homework question: its numbered text or a blank placeholder, an
 * optional resolved-answer view, and an OptionsChoiceView for answering. onCreate reads the
 * indexes and page type from the arguments, loads the question and its correction result from
 * HomeworkAnswerStore, and finishes the activity when an index is negative or the question is
 * absent. onResume rebuilds the views from that state. onSetAsPrimary rebinds the existing options
 * view, or adds one if the container is empty. On the early-exit path currentQuestion stays
 * uninitialised, which is why onResume checks it first.
 */
package com.bytedance.ep.m_homework.ui

import com.edu.ev.latex.android.font.SpanImageCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.em.question.interaction.InteractiveQuestionView
import com.bytedance.ep.m_homework.R
import com.bytedance.ep.m_homework.listener.SetPrimaryListener
import com.bytedance.ep.m_homework.model.CorrectionResult
import com.bytedance.ep.m_homework.model.Question
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.m_homework.utils.HomeworkUtils
import com.bytedance.ep.m_homework.widget.OptionsChoiceView
import com.bytedance.ep.m_homework.widget.QuestionResolvedView
import com.bytedance.ep.uikit.base.UiUtils
import com.edu.ev.latex.android.data.StructQuestionModel

class HomeworkSubQuestionFragment : Fragment(), SetPrimaryListener {
    
    companion object {
        const val BUNDLE_KEY_QUESTION_INDEX = "bundle_key_question_index"
        const val BUNDLE_KEY_SUB_QUESTION_INDEX = "bundle_key_sub_question_index"
    }
    
    /**
     * Any negative value here means no question, and onCreate exits early.
     */
    private var questionIndex: Int = -1
    private var subIndex: Int = -1
    /**
     * Read from the page_type argument and passed to QuestionResolvedView.bind as currentIndex.
     */
    private var homeworkType: Int = 0
    private lateinit var currentQuestion: Question
    /**
     * Null when the store has no correction result for this question's item; it drives
     * hasJudgeResult and the wrong-answer highlight.
     */
    private var currentJudgeResult: CorrectionResult? = null
    
    /**
     * Each call replaces the OptionsChoiceView in subRenderingContainer, so repeated resumes do
     * not stack extra children.
     */
    private fun buildViews() {
        requireView().findViewById<QuestionResolvedView>(R.id.subResolveView).apply {
            visibility = if (hasJudgeResult) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The resolved view is bound only when a correction result exists; otherwise it stays
            // hidden and unbound.
            if(hasJudgeResult) {
                findViewById<QuestionResolvedView>(R.id.subResolveView).bind(questionIndex, subIndex, currentIndex = homeworkType)
            }
        }
        // Highlight only a judged question that is not fully correct
        val answerWrong = currentJudgeResult != null && currentJudgeResult?.itemCorrectStatus != 1
        requireView().findViewById<InteractiveQuestionView>(R.id.subQuestionView).apply {
            // With a result present, itemCorrectStatus 2 or a null status gives the sub-correct
            // colour; status 1, or no result at all, gives a transparent background.
            setBackgroundColor(UiUtils.getColor(this@HomeworkSubQuestionFragment, if (answerWrong) R.color.question_sub_correct_color else android.R.color.transparent))
        }
        
        // Questions with extra answers show only the numbered blank, with no hint or image tap;
        // question index 2 with sub index 0 shows "3-1. ________".
        if (HomeworkUtils.hasExtraAnswers(currentQuestion)) {
            requireView().findViewById<InteractiveQuestionView>(R.id.subQuestionView).apply {
                setQuestion(StructQuestionModel().apply {
                    content = "${questionIndex + 1}-${subIndex + 1}. ________"
                }, true)
            }
        } else {
            val model = StructQuestionModel().apply {
                content = HomeworkAnswerStore.getQuestionContent(currentQuestion, subIndex)
                hint = HomeworkAnswerStore.getHint(currentQuestion, subIndex)
            }
            requireView().findViewById<InteractiveQuestionView>(R.id.subQuestionView).apply {
                // The 1-based prefix uses the same format as the blank placeholder and is added
                // after the content is read from the store.
                model.content = "${questionIndex + 1}-${subIndex + 1}. ${model.content}"
                setQuestion(model, true)
                getQuestionView().apply {
                    setLineSpacing(0f, 1.2f)
                    setEnabledImageTap(true)
                    // Tapping an image in the rendered text opens the preview with that image's
                    // source.
                    imageTapListener = SpanImageCallback { _, src ->
                        HomeworkUtils.openImagePreview(activity, src)
                    }
                }
            }
        }
        
        // This step is skipped when the fragment has no context.
        context?.let {
            requireView().findViewById<FrameLayout>(R.id.subRenderingContainer).apply {
                removeAllViews()
                addView(OptionsChoiceView(it).apply { bind(questionIndex, subIndex) })
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        questionIndex = arguments?.getInt(BUNDLE_KEY_QUESTION_INDEX, -1) ?: -1
        subIndex = arguments?.getInt(BUNDLE_KEY_SUB_QUESTION_INDEX, -1) ?: -1
        // A missing page_type key or a missing bundle both give 0.
        homeworkType = arguments?.getInt("page_type") ?: 0
        
        // finish() only schedules closing the activity, so return here before currentQuestion
        // is set when the question is missing.
        val question = if (questionIndex < 0 || subIndex < 0) null else HomeworkAnswerStore.getQuestion(questionIndex)
        if (question == null) {
            activity?.finish()
            return
        }
        
        currentQuestion = question
        
        // The lookup uses the item's id, which is null when the question has no item.
        currentJudgeResult = HomeworkAnswerStore.findCorrectionResult(currentQuestion.item?.itemId)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.homework_sub_question_fragment, container, false)
    }
    
    override fun onResume() {
        super.onResume()
        // After the early exit in onCreate this property is unset, and buildViews would throw on
        // the first read of currentQuestion.
        if (!::currentQuestion.isInitialized) return
        buildViews()
    }
    
    override fun onSetAsPrimary(position: Int) {
        // Before resume the view may not be ready, and onResume builds the options view itself at
        // that point.
        if (isResumed) {
            context?.let {
                // Rebinding the existing children keeps a single options view instead of adding
                // another on each primary change.
                if (requireView().findViewById<FrameLayout>(R.id.subRenderingContainer).childCount > 0) {
                    val container = requireView().findViewById<ViewGroup>(R.id.subRenderingContainer)
                    for (i in 0 until container.childCount) {
                        container.getChildAt(i)?.let {
                            (it as? OptionsChoiceView)?.bind(questionIndex, subIndex)
                        }
                    }
                } else {
                    requireView().findViewById<FrameLayout>(R.id.subRenderingContainer).addView(
                            OptionsChoiceView(it).apply { bind(questionIndex, subIndex) })
                }
            }
        }
    }
    
    private val hasJudgeResult : Boolean
        get() = currentJudgeResult != null
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds 8dp of bottom padding to the question text each time the view is created.
        requireView().findViewById<InteractiveQuestionView>(R.id.subQuestionView).apply {
            getQuestionView().setPadding(0, 0, 0, UiUtils.dpToPx(8))
        }
    }
}
