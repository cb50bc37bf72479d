/*
 * Shows one homework question as a page of a host activity and handles answering and navigating
 * it. onCreate reads the question index, error-only flag, question count and page type from the
 * arguments and loads the Question from HomeworkAnswerStore. onViewCreated then builds the title,
 * the LaTeX question text, one answer area (photo upload, sub-question panel or option list), the
 * correction result and the bottom bar. The bottom bar steps through sub-questions first and calls
 * the host's QuestionPanelListener at the edges. AnswerDataProvider fills answerViewCache, which
 * selectSubQuestionAnswerView and onSubQuestionCache then read, while upload state drives a
 * LoadingView overlay and disableBackPressed.
 */
package com.bytedance.ep.m_homework.ui

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.bytedance.bd.permission.wapper.PermissionRequester
import com.bytedance.em.question.interaction.AnswerViewProvider
import com.bytedance.em.question.interaction.InteractiveQuestionView
import com.bytedance.ep.basebusiness.fragment.dialog.StandardBottomListDialog
import com.bytedance.ep.i_chooser.ChooserParams
import com.bytedance.ep.i_chooser.IChooserModel
import com.bytedance.ep.i_chooser.IChooserService
import com.bytedance.ep.m_homework.R
import com.bytedance.ep.m_homework.listener.BackPressListener
import com.bytedance.ep.m_homework.listener.QuestionPanelListener
import com.bytedance.ep.m_homework.listener.SubQuestionPageListener
import com.bytedance.ep.m_homework.listener.UnsetPrimaryListener
import com.bytedance.ep.m_homework.model.Question
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.m_homework.utils.HomeworkReporter
import com.bytedance.ep.m_homework.utils.HomeworkUtils
import com.bytedance.ep.m_homework.widget.HomeWorkBottomView
import com.bytedance.ep.m_homework.widget.HomeworkAnswerView
import com.bytedance.ep.m_homework.widget.HomeworkDetailTitleView
import com.bytedance.ep.m_homework.widget.LoadingView
import com.bytedance.ep.m_homework.widget.OptionsChoiceView
import com.bytedance.ep.m_homework.widget.QuestionResolvedView
import com.bytedance.ep.m_homework.widget.SubQuestionLayout
import com.bytedance.ep.m_homework.widget.SubjectiveAnswerView
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.utils.AppUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.edu.ev.latex.android.data.AnswerViewData
import com.edu.ev.latex.android.font.SpanImageCallback
import com.ss.android.permission.PermissionUtils
import java.lang.ref.WeakReference

/**
 * Implements the listener interfaces so SubQuestionLayout and the host can call back into it; the
 * host may also be a HomeworkActivity and a QuestionPanelListener, which currentPageIsShowing and
 * getPagerControl check at runtime.
 */
class HomeworkDetailFragment : Fragment(), UnsetPrimaryListener, SubQuestionPageListener, BackPressListener {

    companion object {
        /**
         * Argument key for the question position; onCreate reads it with a default of -1.
         */
        const val BUNDLE_KEY_QUESTION_INDEX = "bundle_key_question_index"
        /**
         * Tag for the photo source dialog, which is shown through childFragmentManager.
         */
        const val BOTTOM_TAKE_PIC_FRAGMENT_TAG = "bottom_take_pic_fragment"
    }

    /**
     * Starting height of the sub-question panel: 35% of the screen height, worked out once per
     * instance (a 2000 px screen gives 700 px). initSubQuestionLayout also uses it to set the main
     * container's bottom margin.
     */
    private val defaultHeight = (UiUtils.screenHeight() * 0.35).toInt()

    /**
     * Position of the question in HomeworkAnswerStore. It stays -1 when the argument is missing,
     * and onCreate then finishes the host.
     */
    private var index = -1
    /**
     * Passed with index to the store lookups, and as the hasAnswer and isBack flags of the option
     * and resolved views.
     */
    private var onlyShowError = false
    /**
     * Total question count from the arguments; refreshBottomView uses it to decide whether Next
     * can move on to another question.
     */
    private var questionSize = 0
    /**
     * Returned by onBackPressed. It is set to true by upload state -1001 and reset to false by
     * -1002 and -1003.
     */
    private var disableBackPressed = false
    /**
     * Changed only by onSubQuestionPageSelected. refreshBottomView reads this field, while
     * jumpPreQuestion and jumpNextQuestion ask SubQuestionLayout for its current index directly.
     */
    private var subQuestionPosition = 0
    /**
     * Read from the "page_type" argument and passed to the reporter calls and to the
     * SubQuestionLayout and QuestionResolvedView binds.
     */
    private var homeworkType = 0
    /**
     * Loaded once in onCreate; every view set-up and navigation step reads this cached value.
     */
    private var currentQuestion: Question? = null

    /**
     * Maps optionId to the inline answer view that AnswerDataProvider created for it. A later view
     * with the same optionId replaces the earlier one.
     */
    internal val answerViewCache = HashMap<Int, HomeworkAnswerView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the views are looked up later, by id, in the init methods.
        return inflater.inflate(R.layout.m_homework_fragment_homework_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // buildViews has to run after the view exists, because every init step uses requireView().
        buildViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, the index falls back to -1.
        index = arguments?.getInt(BUNDLE_KEY_QUESTION_INDEX, -1) ?: -1
        onlyShowError = arguments?.getBoolean(
                "bundle_key_only_show_error",
                false
        ) ?: false
        questionSize = arguments?.getInt("bundle_key_question_size", 0) ?: 0
        homeworkType = arguments?.getInt("page_type") ?: 0
        // The question is looked up by index within the list that onlyShowError selects.
        currentQuestion = HomeworkAnswerStore.getQuestion(index, onlyShowError)
        // Finishes the host when the index is negative or the store has no question for it.
        if (index < 0 || currentQuestion == null) {
            activity?.finish()
        }

    }

    /**
     * True only when the host is a HomeworkActivity whose current page equals this fragment's
     * index. Upload callbacks use it so that a page that is not current ignores them.
     */
    private fun currentPageIsShowing(): Boolean {
        val activity = activity as? HomeworkActivity
        return activity != null && activity.getCurrentPosition() == index
    }

    /**
     * Returns null when the host does not implement QuestionPanelListener; the show and hide calls
     * then do nothing.
     */
    private fun getPagerControl(): QuestionPanelListener? {
        return activity as? QuestionPanelListener
    }

    /**
     * The bottom bar is set up last because refreshBottomView reads SubjectiveAnswerView state
     * that initOptionView has already configured.
     */
    private fun buildViews() {
        initQuestionTitleView()
        initLatexQuestionView()
        initOptionView()
        initResolvedLayout()
        initBottomView()
    }

    private fun initBottomView() {
        val bottomView = requireView().findViewById<HomeWorkBottomView>(R.id.bottom_view)
        // onSubmit receives a flag: true re-uploads the current answer, false opens the photo
        // source dialog.
        bottomView.setCallbacks(
            onPre = {
                jumpPreQuestion()
            },
            onNext = {
                jumpNextQuestion()
            },
            onSubmit = {
                val isReupload = it
                if (isReupload) {
                    requireView().findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView).reupload()
                } else {
                    showTakePicDialog()
                }
            }
        )
        // Sets the starting Prev, Next and submit state before the user does anything.
        refreshBottomView()
    }

    private fun initQuestionTitleView() {
        val question = currentQuestion ?: return
        // Status 1 means the question has a correction result, 2 means it does not.
        val status = if (HomeworkAnswerStore.hasCorrectionResult(question)) 1 else 2
        val titleView = requireView().findViewById<HomeworkDetailTitleView>(R.id.title_container)
        titleView.bindQuestion(status, question, index)
    }

    private fun initLatexQuestionView() {
        // For questions with sub-structure, the question view is stretched to MATCH_PARENT and the
        // scroll container's bottom padding is set to 0; the other paddings are kept.
        if (HomeworkUtils.hasSubStructure(currentQuestion)) {
            val questionView = requireView().findViewById<InteractiveQuestionView>(R.id.latextQuestionView).getQuestionView()
            val layoutParams = questionView.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            questionView.layoutParams = layoutParams

            val questionContainer = requireView().findViewById<View>(R.id.scrollContainer)
            questionContainer.setPadding(
                questionContainer.paddingLeft,
                questionContainer.paddingTop,
                questionContainer.paddingRight,
                0
            )
        }
        // Adds 8 dp of extra line spacing with a multiplier of 1.0.
        requireView().findViewById<InteractiveQuestionView>(R.id.latextQuestionView).getQuestionView().setLineSpacing(
                UiUtils.dpToPx(8.0f),
                1.0f
        )

        requireView().findViewById<InteractiveQuestionView>(R.id.latextQuestionView).getQuestionView().setPadding(
            0,
            0,
            0,
            UiUtils.dpToPx(8)
        )
        requireView().findViewById<InteractiveQuestionView>(R.id.latextQuestionView).getQuestionView().setEnabledImageTap(true)
        requireView().findViewById<InteractiveQuestionView>(R.id.latextQuestionView).hasAnswerUnderline = true
        // Tapping an image in the question text opens a preview through HomeworkUtils with the
        // host activity.
        requireView().findViewById<InteractiveQuestionView>(R.id.latextQuestionView).getQuestionView().imageTapListener = SpanImageCallback {
            _, image ->
            HomeworkUtils.openImagePreview(activity, image)
        }
        val question = currentQuestion

        // question may be null here, in which case toModel receives a null structQuestion.
        val structQuestion = question?.item?.structQuestion
        val iQuestionModel = HomeworkUtils.toModel(structQuestion)
        iQuestionModel.content = HomeworkAnswerStore.getQuestionContent(question)
        // When the question has extra answers, an AnswerDataProvider is supplied so the LaTeX view
        // asks it for an inline answer view per answer slot, and those views fill answerViewCache.
        if (HomeworkUtils.hasExtraAnswers(currentQuestion)) {
            requireView().findViewById<InteractiveQuestionView>(R.id.latextQuestionView).setQuestion(
                iQuestionModel,
                true,
                AnswerDataProvider()
            )
        } else {
            requireView().findViewById<InteractiveQuestionView>(R.id.latextQuestionView).setQuestion(
                    iQuestionModel,
                    true
            )
        }
    }

    /**
     * Picks one answer area. Single-type questions get the photo upload view, sub-structured
     * questions get the sub-question panel, and all others get an OptionsChoiceView added to
     * option_or_answer_container.
     */
    private fun initOptionView() {
        if (HomeworkUtils.isSingleType(currentQuestion)) {
            initSubjectiveView()
        } else {
            if (HomeworkUtils.hasSubStructure(currentQuestion)) {
                initSubQuestionLayout()
            } else {
                // Returns before creating OptionsChoiceView if the fragment has no context.
                if (context == null) {
                    return
                }
                requireView().findViewById<FrameLayout>(R.id.option_or_answer_container).visibility =
                        View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.option_or_answer_container).addView(
                        OptionsChoiceView(requireContext()).apply {
                            bind(index, hasAnswer = onlyShowError)
                        }
                )
            }
        }
    }

    private fun jumpNextQuestion() {
        // Reports the step before navigating. Missing values are sent as an empty string, -1, or
        // an image count of 0.
        HomeworkReporter.reportNextQuestion(
                currentQuestion?.itemId.orEmpty(),
                homeworkType,
                currentQuestion?.item?.itemId?.toString() ?: "",
                currentQuestion?.item?.itemType ?: -1,
                view?.findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView)?.itemSize ?: 0
        )
        // A single-type question has no sub-questions, so Next goes straight to the host's hide().
        if (HomeworkUtils.isSingleType(currentQuestion)) {
            getPagerControl()?.hide()
            return
        }
        // Example: with 4 sub-questions and the current index at 2, the target is 3 < 4, so the
        // panel scrolls; at index 3 the target is 4, so the host's hide() is called instead.
        val optionCount = HomeworkUtils.getOptionOrSubQuestionCount(currentQuestion)
        val targetIndex = getCurrentSubQuestionIndex() + 1
        if (targetIndex < optionCount) {
            scrollToTargetSubQuestion(targetIndex)
            selectSubQuestionAnswerView(targetIndex)
            refreshBottomView()
        } else {
            getPagerControl()?.hide()
        }
    }

    private fun jumpPreQuestion() {
        // getCurrentSubQuestionIndex returns 0 when the panel is hidden, so in that case Prev goes
        // straight to the host's show().
        val subQuestionIndex = getCurrentSubQuestionIndex()
        if (subQuestionIndex > 0) {
            scrollToTargetSubQuestion(subQuestionIndex - 1)
            selectSubQuestionAnswerView(subQuestionIndex - 1)
            refreshBottomView()
        } else {
            getPagerControl()?.show()
        }
    }

    /**
     * Prev is enabled past the first sub-question or on any question but the first. Next is
     * enabled before the last question; on the last one, it stays enabled only for a non-single
     * type with sub-questions left. Example: questionSize 5, index 4, 3 sub-questions,
     * subQuestionPosition 1 gives 1 + 1 < 3, so Next is enabled.
     */
    private fun refreshBottomView() {
        val currentItem = index
        val questionCount = questionSize
        var preEnable = subQuestionPosition > 0
        if (!preEnable) {
            preEnable = currentItem != 0
        }

        var nextEnable = currentItem < (questionCount - 1)
        if (!nextEnable) {
            nextEnable = if (!HomeworkUtils.isSingleType(currentQuestion)) {
                val optionCount = HomeworkUtils.getOptionOrSubQuestionCount(currentQuestion)
                optionCount > 0 && subQuestionPosition + 1 < optionCount
            } else {
                false
            }
        }
        val isSingleType = HomeworkUtils.isSingleType(currentQuestion)
        // Submit mode applies only to single-type questions that have no correction result yet.
        val isSubmitQuestion = isSingleType && !HomeworkAnswerStore.hasCorrectionResult(currentQuestion)

        requireView().findViewById<HomeWorkBottomView>(R.id.bottom_view).updateNavigation(preEnable, nextEnable, isSubmitQuestion)
        if (isSingleType) {
            // The first updateSubmit argument is false when exactly 3 images are present, which
            // matches the 3 - itemSize limit in takePic.
            val itemSize = requireView().findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView).itemSize
            requireView().findViewById<HomeWorkBottomView>(R.id.bottom_view).updateSubmit(
                itemSize != 3,
                requireView().findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView).needsReload()
            )
        }
    }

    private fun initSubjectiveView() {
        // Configures the upload view only in submit mode; otherwise the view is hidden.
        val isSubmitQuestion = HomeworkUtils.isSingleType(currentQuestion) && !HomeworkAnswerStore.hasCorrectionResult(currentQuestion)
        if (isSubmitQuestion) {
            requireView().findViewById<FrameLayout>(R.id.option_or_answer_container).visibility =
                    View.GONE
            requireView().findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView).visibility =
                    View.VISIBLE
            requireView().findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView).setCurrentQuestion(currentQuestion)
            // When the image count changes, the bottom bar is refreshed and, after 500 ms, the
            // main container scrolls to the bottom. The delayed lambda uses view?. so it does
            // nothing if the view is gone by then.
            requireView().findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView).itemSizeChangeCallback = {
                requireView().findViewById<HomeWorkBottomView>(R.id.bottom_view).updateSubmit(
                    it != 3,
                    requireView().findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView).needsReload()
                )
                requireView().findViewById<NestedScrollView>(R.id.mainQuestionContainer).postDelayed({
                    view?.findViewById<NestedScrollView>(R.id.mainQuestionContainer)?.fullScroll(
                        View.FOCUS_DOWN
                    )
                }, 500)
            }
            // While an upload is loading, the second updateSubmit argument is false.
            requireView().findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView).uploaderCallback = { isLoading, size ->
                requireView().findViewById<HomeWorkBottomView>(R.id.bottom_view).updateSubmit(
                    size != 3,
                    !isLoading
                )
            }
            // Upload state changes take effect only while this fragment's page is the current one.
            requireView().findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView).uploadStateCallBack = {
                if (currentPageIsShowing()) {
                    onUploadStateChange(it)
                }
            }
        } else {
            requireView().findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView).visibility =
                    View.GONE
        }
    }

    /**
     * Builds a two-item bottom list. When AppUtils.checkedAndroidQ() is true, the gallery item
     * calls takePic(true) directly; otherwise it goes through the camera permission check. The
     * camera item always goes through that check. Both callback objects are built with this
     * fragment.
     */
    private fun showTakePicDialog() {
        val parentActivity = activity
        if (parentActivity != null) {
            val dialog = StandardBottomListDialog().apply {
                setItemDivider(com.bytedance.ep.m_homework.R.color.m_basebusiness_color_2C303A_20,1)
            }
            dialog.addItem(
                    charSequence = parentActivity.getString(R.string.homework_open_galley),
                    textColor = parentActivity.getColor(com.bytedance.ep.m_homework.R.color.m_basebusiness_color_2C303A)
            ) {
                if (AppUtils.checkedAndroidQ()) {
                    takePic(true)
                } else {
                    requestPicPermission(
                            parentActivity,
                            HomeworkDetailFragmentShowTakePicDialogClosure1x1x1x1(this@HomeworkDetailFragment)
                    )
                }
            }
            dialog.addItem(
                    charSequence = parentActivity.getString(R.string.homework_take_pic),
                    textColor = parentActivity.getColor(com.bytedance.ep.m_homework.R.color.m_basebusiness_color_2C303A)
            ) {
                requestPicPermission(
                        parentActivity,
                        HomeworkDetailFragmentShowTakePicDialogClosure1x1x2x1(this@HomeworkDetailFragment)
                )
            }
            // showAllowingStateLoss lets the dialog be shown even after the host's state has been
            // saved.
            dialog.showAllowingStateLoss(childFragmentManager, BOTTOM_TAKE_PIC_FRAGMENT_TAG)
        }
    }

    private fun showImage(imageUflList: List<IChooserModel>) {
        // An empty chooser result is ignored, so the images already shown are kept.
        if (imageUflList.isEmpty()) return
        requireView().findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView).setImageModels(
                imageUflList
        )
    }

    /**
     * Runs onGranted at once if CAMERA is already granted. Otherwise it asks through
     * PermissionRequester with a PermissionCallback wrapping onGranted; this is the only
     * permission checked for both dialog items.
     */
    private fun requestPicPermission(activity: Activity, onGranted: () -> Unit) {
        if (!PermissionUtils.isGranted(
                        activity,
                        Manifest.permission.CAMERA
                )
        ) {
            PermissionRequester.with(activity)
                .request(
                        PermissionCallback(onGranted),
                    Manifest.permission.CAMERA
                )
        } else {
            onGranted()
        }
    }

    /**
     * The gallery path allows up to 3 - itemSize more images: with 1 already added, maxNum is 2,
     * and with 3 it returns without opening the chooser. The camera path does no count check. If
     * the chooser service is missing, nothing opens.
     */
    internal fun takePic(isSelectPicture: Boolean) {
        if (activity == null) {
            return
        }
        val chooserService = ServiceManager.getService(IChooserService::class.java)
        if (isSelectPicture) {
            val maxNum = 3 - requireView().findViewById<SubjectiveAnswerView>(R.id.subjectiveAnswerView).itemSize
            if (maxNum <= 0) return
            val chooserViewModel = ChooserParams.Builder().apply {
                setMaxNum(maxNum)
                setMinNum(1)
                setLimitNum(1)
                setSuccessAction { showImage(it) }
            }.build()
            val uploadParams = HomeworkUtils.getImageUploadParams()
            chooserService?.selectPublishChooser(requireActivity(), chooserViewModel, uploadParams)
        } else {
            val chooserViewModel = ChooserParams.Builder().apply {
                setCameraType(true)
                setSuccessAction { showImage(it) }
            }.build()
            chooserService?.takePicture(requireActivity(), chooserViewModel)
        }
    }

    /**
     * Ignores negative positions and positions with no cached answer view; otherwise it writes the
     * result text into that view.
     */
    fun onSubQuestionCache(position: Int, result: String) {
        if (position < 0 || !answerViewCache.containsKey(position)) {
            return
        }
        val answerView = answerViewCache[position] ?: return
        answerView.setAnswerText(result, position)
    }

    /**
     * Does nothing unless the sub-question panel is visible. After switching page, it grows the
     * panel back to its default height if it has shrunk.
     */
    fun scrollToTargetSubQuestion(subQuestionIndex: Int) {
        if (requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).visibility == View.VISIBLE) {
            requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).setCurrentSubQuestion(subQuestionIndex)
            updateSubLayoutHeight()
        }
    }

    /**
     * Reports the panel's current height when this page stops being the primary one. Nothing is
     * reported for questions without sub-structure.
     */
    private fun printSubWindowMovedLog() {
        if (HomeworkUtils.hasSubStructure(currentQuestion)) {
            val layoutParams = requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).layoutParams
            val height = layoutParams.height
            HomeworkReporter.reportSubWindowMoved(
                    HomeworkAnswerStore.getStudentPaper()?.studentPaperIdStr.orEmpty(),
                    homeworkType,
                    height.toFloat(),
                    currentQuestion?.item?.itemId?.toString() ?: "",
                    currentQuestion?.item?.itemType ?: -1
            )
        }
    }

    /**
     * If the panel is shorter than defHeight, it is reset to defHeight. Then, after the next
     * layout pass, the main container's bottom margin becomes panel height + 64 dp - 20 dp. For
     * example, a 700 px panel at density 3 gives 700 + 192 - 60 = 832 px. The post is needed so
     * that the new height has been measured.
     */
    private fun updateSubLayoutHeight() {

        val height = requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).height
        if (height < requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).defHeight) {
            val layoutParams =
                requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).defHeight
            requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).layoutParams = layoutParams

            view?.findViewById<SubQuestionLayout>(R.id.subQuestionContainer)?.post {
                val mainLayoutParams = requireView().findViewById<View>(R.id.mainQuestionContainer).layoutParams as ConstraintLayout.LayoutParams
                mainLayoutParams.bottomMargin = requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).height + UiUtils.dpToPx(64) - UiUtils.dpToPx(20)
                requireView().findViewById<View>(R.id.mainQuestionContainer).layoutParams = mainLayoutParams
            }
        }
    }

    private fun initSubQuestionLayout() {
        // Hides the option container, shows the panel, gives the question view a white background
        // and registers this fragment as the panel's listener.
        if (HomeworkUtils.hasSubStructure(currentQuestion) && !HomeworkUtils.isSingleType(currentQuestion)) {
            requireView().findViewById<FrameLayout>(R.id.option_or_answer_container).visibility =
                    View.GONE
            requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).visibility =
                    View.VISIBLE
            requireView().findViewById<InteractiveQuestionView>(R.id.latextQuestionView).setBackgroundColor(
                UiUtils.getColorRes(
                    this,
                    com.bytedance.ep.m_homework.R.color.m_basebusiness_color_FFFFFF
                )
            )
            requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).setISubQuestionListener(this)
            // The bind callback subtracts the reported amount from the main container's bottom
            // margin; for example, a margin of 832 with it = 100 becomes 732.
            requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).bindQuestion(
                index,
                this,
                homeworkType) {
                val mainLayoutParams =
                    requireView().findViewById<View>(R.id.mainQuestionContainer)?.layoutParams as ConstraintLayout.LayoutParams
                mainLayoutParams.bottomMargin -= it
                requireView().findViewById<View>(R.id.mainQuestionContainer).layoutParams =
                        mainLayoutParams
            }

            // Starts the panel at defaultHeight with a matching main margin of defaultHeight + 44
            // dp, the same formula that updateSubLayoutHeight uses.
            val layoutParams = requireView().findViewById<View>(R.id.subQuestionContainer).layoutParams
            layoutParams.height = defaultHeight
            requireView().findViewById<View>(R.id.subQuestionContainer).layoutParams = layoutParams

            val mainLayoutParams = requireView().findViewById<View>(R.id.mainQuestionContainer).layoutParams as ConstraintLayout.LayoutParams
            mainLayoutParams.bottomMargin = defaultHeight + UiUtils.dpToPx(64) - UiUtils.dpToPx(20)
            requireView().findViewById<View>(R.id.mainQuestionContainer).layoutParams = mainLayoutParams

        } else {
            requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).visibility =
                    View.GONE
        }
    }

    /**
     * Called by SubQuestionLayout when its page changes. It records the position, highlights the
     * matching answer view and recomputes the bottom bar.
     */
    override fun onSubQuestionPageSelected(mainPosition: Int, subPosition: Int) {
        subQuestionPosition = subPosition
        selectSubQuestionAnswerView(subQuestionPosition)
        refreshBottomView()
    }

    private fun initResolvedLayout() {
        // The correction result view is shown only for corrected questions without sub-structure;
        // homeworkType is passed as currentIndex.
        val hasCorrectionResult = HomeworkAnswerStore.hasCorrectionResult(currentQuestion)
        if (hasCorrectionResult && !HomeworkUtils.hasSubStructure(currentQuestion)) {
            requireView().findViewById<QuestionResolvedView>(R.id.resolvedView).visibility =
                    View.VISIBLE
            requireView().findViewById<QuestionResolvedView>(R.id.resolvedView).bind(
                index,
                isBack = onlyShowError,
                currentIndex = homeworkType
            )
        } else {
            requireView().findViewById<QuestionResolvedView>(R.id.resolvedView).visibility =
                    View.GONE
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns true while upload state -1001 is in effect.
        return disableBackPressed
    }

    override fun onUnsetPrimary(position: Int) {
        // Each time this page stops being the primary one, the panel height is reported.
        printSubWindowMovedLog()
    }

    fun selectSubQuestionAnswerView(position: Int) {
        // Gives the cached view at position the selected style and every other cached view the
        // normal style, then scrolls the main container to the selected view's top. Example: with
        // keys 0..3 cached, position 2 scrolls to view 2.
        if (requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).visibility == View.VISIBLE) {
            for ((key, view) in answerViewCache.entries) {
                if (key != position) {
                    view.applyNormalStyle()
                } else {
                    view.setSelectedStyle(position)
                }
            }
            // The scroll happens only for positions from 0 up to the cache size; the selection
            // styling above runs anyway.
            if (position >= 0 && position < answerViewCache.size) {
                val sub = answerViewCache[position] ?: return
                requireView().findViewById<NestedScrollView>(R.id.mainQuestionContainer).smoothScrollTo(0, sub.top)
            }
            updateSubLayoutHeight()
        }
    }

    /**
     * Adds one LoadingView to the window's decor view and finds it again later by
     * R.id.loading_state, so repeated calls reuse it. State -1001 shows loading and sets
     * disableBackPressed; -1002 shows failure and -1003 shows done, both clearing the flag. Any
     * other state only creates the overlay.
     */
    private fun onUploadStateChange(state: Int) {
        if (activity == null) return
        val activity = activity
        val decorView: View? = activity?.window?.decorView
        var loadingLayout: LoadingView? = decorView?.findViewById(R.id.loading_state)
        if (loadingLayout == null) {
            loadingLayout = LoadingView(requireActivity())
            loadingLayout.id = R.id.loading_state
            (decorView as ViewGroup).addView(loadingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            loadingLayout.showLoadingState()
        }
        when (state) {
            -1001 -> {
                disableBackPressed = true
                loadingLayout.showLoadingState()
            }
            -1002 -> {
                disableBackPressed = false
                loadingLayout.showFailure()
            }
            -1003 -> {
                disableBackPressed = false
                loadingLayout.showDone()
            }
        }
    }

    /**
     * Returns 0 when the panel is hidden, so callers treat a question without a panel as being at
     * its first sub-question.
     */
    fun getCurrentSubQuestionIndex(): Int {
        if (requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).visibility != View.VISIBLE) {
            return 0
        }
        return requireView().findViewById<SubQuestionLayout>(R.id.subQuestionContainer).getCurrentSubQuestionIndex()
    }

    /**
     * For each answer slot, creates a HomeworkAnswerView filled with the stored answer for
     * optionId. Slot 0 starts selected and the others normal. It attaches a click listener, caches
     * the view by optionId and returns it wrapped in a WeakReference with two zero values.
     */
    inner class AnswerDataProvider : AnswerViewProvider {
        override fun provideAnswerView(answerId: String, optionGroupId: Long, optionId: Int, areaId: Int): AnswerViewData? {
            val answerView = HomeworkAnswerView(context)
            answerView.setAnswerText(HomeworkAnswerStore.getAnswerOptionValue(onlyShowError, index, optionId), optionId)
            if (optionId == 0) {
                answerView.setSelectedStyle(0)
            } else {
                answerView.applyNormalStyle()
            }
            answerView.setOnClickListener(SubQuestionClickListener(answerView, optionId, this@HomeworkDetailFragment))
            answerViewCache[optionId] = answerView
            return AnswerViewData(WeakReference(answerView), 0, 0)
        }
    }
}
