/*
 * Hosts a paged homework screen: a ViewPager shows one question per page, with the question list,
 * the student paper and the saved answers read from HomeworkAnswerStore. Launch extras pick a load
 * mode. In mode 0, PaperJudgeViewModel fetches the paper and its LiveData observer writes it into
 * the store before the pager is built; mode 1 builds the pager straight from the store; mode 2
 * shows a retryable error view. Paging, the question panel callbacks and back handling move
 * between questions or open the answer sheet or score page, and in mode 0 the answer of the page
 * being left is sent to the view model. onPause and the quit dialog force-save the current answer,
 * and a quitting flag keeps onPause from saving again after the quit path has saved.
 */
package com.bytedance.ep.m_homework.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.ep.base.activity.BaseActivity
import com.bytedance.ep.router.RouterUtils
import com.bytedance.ep.basebusiness.fragment.dialog.StandardAlertDialog
import com.bytedance.ep.basebusiness.fragment.dialog.StandardBottomListDialog
import com.bytedance.ep.basebusiness.uikit.utils.EPErrorView
import com.bytedance.ep.m_homework.HomeworkService
import com.bytedance.ep.m_homework.R
import com.bytedance.ep.m_homework.listener.BackPressListener
import com.bytedance.ep.m_homework.listener.QuestionPanelListener
import com.bytedance.ep.m_homework.listener.UnsetPrimaryListener
import com.bytedance.ep.m_homework.model.Question
import com.bytedance.ep.m_homework.model.StudentPaper
import com.bytedance.ep.m_homework.paper.viewmodel.PaperJudgeViewModel
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.m_homework.utils.HomeworkAuditUtil
import com.bytedance.ep.m_homework.utils.HomeworkReporter
import com.bytedance.ep.m_homework.utils.HomeworkUtils
import com.bytedance.ep.m_homework.widget.EmptyQuestionListErrorView
import com.bytedance.ep.m_homework.widget.HomeworkTitleView
import com.bytedance.ep.uikit.base.ActivityTransitions
import com.bytedance.ep.uikit.base.ToastUtils
import com.bytedance.router.annotation.RouteUri
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass

/**
 * Implements the pager listener to track the selected page, and QuestionPanelListener so a
 * question panel can step back and forth.
 */
@RouteUri
class HomeworkActivity : BaseActivity(), ViewPager.OnPageChangeListener, QuestionPanelListener {

    /**
     * Activity-scoped view model, created on first access; it is used for fetching, audit
     * reporting, answer submission and report upload.
     */
    private val viewModel: PaperJudgeViewModel by viewModels()
    /**
     * Each view accessor below looks its view up again on every read rather than caching it.
     */
    private val viewPager: ViewPager get() = findViewById(R.id.viewPager)
    private val titleView: HomeworkTitleView get() = findViewById(R.id.titleView)
    private val loading_view: LottieAnimationView get() = findViewById(R.id.loading_view)
    private val layout_content: View get() = findViewById(R.id.layout_content)
    private val error_view: EPErrorView get() = findViewById(R.id.error_view)
    private val empty_view: EmptyQuestionListErrorView get() = findViewById(R.id.empty_view)
    /**
     * Both paper ids start from the launch extras; showContent later overwrites them with the ids
     * of the paper held in HomeworkAnswerStore.
     */
    private var paperId: String? = null
    private var studentPaperId = -1
    private var pageType = 0
    /**
     * Last page index this activity handled; it is -1 until setupPager runs, and saveAnswer
     * ignores it while it is negative.
     */
    private var currentPosition = -1
    private var pagerAdapter: HomeworkDetailPagerAdapter? = null

    // 本地加载还是从成绩页加载 or 报错自动重试情况加载
    // 0: 本地，1：成绩，2：报错
    private var loadMode = 0

    // 是否只关注错题
    private var onlyShowError: Boolean = false

    // 退出作业
    private var quitting = false

    private fun readIntent() {
        pageType = intent?.getIntExtra("page_type", 0) ?: 0
        studentPaperId = intent?.getIntExtra("student_paper_id", -1) ?: -1
        paperId = intent?.getStringExtra("paper_id")

        // Must run after the ids above are read, since mode 2 is chosen from them; it also sets
        // onlyShowError, which setupPager depends on.
        loadMode = resolveLoadMode(intent)

        when (loadMode) {
            0 -> loadPaperData()
            1 -> showContent()
            else -> showErrorView()
        }
    }

    /**
     * Builds the pager over the question list (the error-only list when onlyShowError is set),
     * picks a start page and syncs the title progress; a null list gives a zero-page adapter.
     */
    private fun setupPager() {
        val questionList: List<Question>? =
            HomeworkAnswerStore.getQuestionList(onlyShowError)
        pagerAdapter =
            HomeworkDetailPagerAdapter(
                supportFragmentManager,
                questionList?.size ?: 0,
                onlyShowError,
                pageType
            )

        viewPager.apply {
            adapter = pagerAdapter
            addOnPageChangeListener(this@HomeworkActivity)
        }

        titleView.setShowType(
            if (loadMode == 1) 2 else 1
        )

        // Start page: an index from the intent wins. Without one, and outside error-only mode, the
        // first unfinished question is used, and any negative result falls back to 0. E.g. no
        // extra and firstUnfinishedIndex() returning 3 opens page 3, with the title showing 4.
        var targetIndex = intent?.getIntExtra("bundle_key_question_index", -1) ?: -1
        if (targetIndex == -1 && !onlyShowError) {
            targetIndex = HomeworkUtils.firstUnfinishedIndex()
        }
        val position = if (targetIndex >= 0) targetIndex else 0

        updateTitleProgress(position)
        viewPager.setCurrentItem(position)
        // Records the page the pager actually settled on, so later onPageSelected calls compare
        // against it.
        currentPosition = viewPager.currentItem
    }

    /**
     * 解析数据获取方式
     */
    private fun resolveLoadMode(intent: Intent?): Int {
        val fromScore = intent?.getBooleanExtra("bundle_key_from_score", false) ?: false
        onlyShowError = intent?.getBooleanExtra("bundle_key_only_show_error", false) == true

        // Score origin overrides everything: fromScore true gives 1 even with valid ids. Otherwise
        // studentPaperId -1 with a null or empty paperId gives 2, and any usable id gives 0.
        return when {
            fromScore -> 1
            studentPaperId <= 0 && paperId.isNullOrEmpty() -> 2
            else -> 0
        }
    }

    /**
     * The first title callback runs the same back handling as the system key; the second opens the
     * answer sheet with enter_from "card".
     */
    private fun initTitleLayout() {
        titleView.setResultListeners(
            { onBackPressed() }
        ) { openAnswerSheet("card") }
    }

    private fun loadPaperData() {
        // The observer is registered before fetchPaper so the response is handled. It stores the
        // paper first, then branches on whether the first section holds any questions.
        viewModel.resultLiveData.observe(this) {
            val questionList =
                it?.data?.studentPaper?.teacherPaper?.sectionList?.getOrNull(0)?.questionList

            HomeworkAnswerStore.updateStudentPaper(
                this@HomeworkActivity,
                it?.data?.studentPaper
            )

            if (CollectionUtils.isEmpty(questionList)) {
                checkPaperAudit(it?.data?.studentPaper)
                showEmptyQuestionView()
            } else {
                // The Long id is narrowed to Int, and becomes -1 when absent.
                studentPaperId = it?.data?.studentPaper?.studentPaperId?.toInt() ?: -1
                checkPaperAudit(it?.data?.studentPaper)
                // An already finished paper skips the pager: the score page opens and this screen
                // closes. The transition with 3 is applied after the one finish() applies with 1.
                if (HomeworkAnswerStore.isPaperFinished()) {
                    // 直接进入结果页
                    openScoreResult("get_pager")
                    finish()
                    ActivityTransitions.applyExitTransition(this, 3)
                } else {
                    showContent()
                }
            }
        }

        fetchPaper()
    }

    /**
     * The audit callback always calls sendPaperInfo with both id strings. Only result 1 also
     * notifies the state with the paper id (0 when absent) and closes the screen.
     */
    private fun checkPaperAudit(studentPaper: StudentPaper?) {
        HomeworkAuditUtil.checkPaperAudit(
            supportFragmentManager,
            studentPaper
        ) { result: Int? ->
            val paperJudgeViewModel = viewModel
            // 把试卷信息传到server端
            paperJudgeViewModel.sendPaperInfo(
                studentPaper?.studentPaperIdStr,
                studentPaper?.paperIdStr
            )
            if (result == 1) {
                HomeworkService.notifyStateToFlutter(
                    studentPaper?.studentPaperId
                        ?: 0L,
                    null,
                    null,
                    null,
                    true
                )
                finish()
            }
        }
    }

    /**
     * 处理Fragment的back事件
     */
    private fun handleFragmentBackPressed(): Boolean {
        // Asks the fragment on the adapter's current page to consume back. Returns false when
        // there is no adapter, no fragment, or the fragment is not a BackPressListener or
        // declines.
        return pagerAdapter?.getFragmentAt(pagerAdapter?.getCurrentPosition() ?: -1)
            ?.let {
                it is BackPressListener && it.onBackPressed()
            } == true
    }

    /**
     * 跳转到后一题或是答题卡
     */
    private fun goToNextOrSubmit() {
        // Past the last page, the next action ends the flow. E.g. with 5 questions, index 4 gives
        // 5, which equals total, so the screen closes in score mode and the answer sheet opens
        // otherwise.
        val questionList = HomeworkAnswerStore.getQuestionList(onlyShowError)
        val total = questionList?.size ?: 0
        val currentPositionAdd = getCurrentPosition() + 1
        if (currentPositionAdd != total) {
            viewPager.currentItem = currentPositionAdd
        } else {
            // 如果为成绩页进入，直接finish
            if (loadMode == 1) {
                finish()
            } else {
                // 提交按钮
                openAnswerSheet("forward_click")
                HomeworkReporter.reportNextClick(studentPaperId, pageType)
            }
        }
    }

    /**
     * 跳转到前一题
     */
    private fun goToPreviousQuestion() {
        // Does nothing on the first page or when no adapter exists (position -1).
        val currentPos = getCurrentPosition()
        if (currentPos > 0) {
            viewPager.currentItem = currentPos - 1
        }
    }

    private fun openAnswerSheet(enterFrom: String) {
        val intent = Intent()
        intent.setClass(this, HomeworkAnswerSheetActivity::class.java)
        intent.putExtra("page_type", pageType)
        intent.putExtra("student_paper_id", studentPaperId)
        intent.putExtra("enter_from", enterFrom)
        startActivity(intent)
    }

    private fun openScoreResult(dataType: String) {
        val intent = Intent()
        intent.setClass(this, HomeworkScoreResultActivity::class.java)
        intent.putExtra("student_paper_id", studentPaperId)
        intent.putExtra("page_type", pageType)
        intent.putExtra("data_type", dataType)
        startActivity(intent)
        overridePendingTransition(-1, -1)
    }

    /**
     * Hides the loading and error views, then reloads both ids from HomeworkAnswerStore before
     * building the pager, so in score mode the ids come from whatever paper the store already
     * holds. A missing paper yields -1 and null.
     */
    private fun showContent() {
        loading_view.cancelAnimation()
        loading_view.visibility = View.GONE
        layout_content.visibility = View.VISIBLE
        error_view.visibility = View.GONE

        studentPaperId = (HomeworkAnswerStore.getStudentPaper()?.studentPaperId
            ?: -1L).toInt()

        paperId = HomeworkAnswerStore.getStudentPaper()?.paperIdStr

        setupPager()
    }

    /**
     * Only local loads report the page show; enter_from falls back to an empty string.
     */
    private fun reportPageShow() {
        if (loadMode == 0) {
            HomeworkReporter.reportPageShow(
                studentPaperId,
                intent?.getStringExtra("enter_from") ?: "",
                pageType
            )
        }
    }

    /**
     * The title shows a one-based index: position 2 of 10 questions displays 3 of 10.
     */
    private fun updateTitleProgress(currentIndex: Int) {
        val questionList = HomeworkAnswerStore.getQuestionList(onlyShowError)
        val total = questionList?.size ?: 0
        titleView.updateProgress(total, currentIndex + 1, pageType)
    }

    /**
     * A retry click hides the error view, restarts the loading animation and fetches again with
     * the same ids.
     */
    private fun showErrorView() {
        layout_content.visibility = View.GONE
        loading_view.cancelAnimation()
        loading_view.visibility = View.GONE
        error_view.visibility = View.VISIBLE
        error_view.setOnErrorClickCallBack {
            layout_content.visibility = View.GONE
            error_view.visibility = View.GONE
            loading_view.playAnimation()
            loading_view.visibility = View.VISIBLE
            fetchPaper()
        }
    }

    /**
     * The only way out offered is routing to the homework_list schema and closing this screen.
     */
    private fun showEmptyQuestionView() {
        empty_view.visibility = View.VISIBLE
        loading_view.cancelAnimation()
        empty_view.setOnErrorClickCallBack {
            RouterUtils.jumpToSchema(this, "homework_list")
            this.finish()
        }
    }

    private fun showQuitDialog() {
        val standardAlertDialog = StandardAlertDialog()
        standardAlertDialog.setTitle(getString(R.string.homework_quit_title))
        standardAlertDialog.setContent(getString(R.string.homework_quit_content))
        standardAlertDialog.setPositiveButton(
            getString(R.string.homework_quit_confirm),
            HomeworkActivityShowQuitDialogClosure(standardAlertDialog)
        )

        // This button quits. quitting is set first so the onPause caused by finishing does not
        // save a second time; then the current answer is force-saved and the store is cleared in
        // mode 0 before finishing.
        standardAlertDialog.setNegativeButton(getString(R.string.homework_quit_cancel)) {
            quitting = true
            // 退出时保存数据
            saveAnswer(currentPosition, currentPosition, true)
            clearCacheAndFinish()
        }
        standardAlertDialog
            .showAllowingStateLoss(supportFragmentManager, "quit_fragment")
    }

    /**
     * Confirming uploads a report for the current studentPaperId, shows a toast and dismisses the
     * dialog.
     */
    private fun showReportConfirmDialog() {
        val dialog = StandardAlertDialog()
        dialog.setTitle(
            getString(R.string.homework_report_confirm_title))

        dialog.setPositiveButton(
            getString(R.string.homework_report_confirm_positive)
        ) {
            viewModel.uploadReport(
                studentPaperId
            )
            ToastUtils.showToast(
                this@HomeworkActivity,
                getString(R.string.homework_dlg_report_tips)
            )
            dialog.dismissAllowingStateLoss()
        }
        dialog.setPositiveTextColor(R.color.COM_Functional_Red_5)
        dialog.setNegativeTextColor(R.color.COM_Function_Blue_5)

        dialog.setNegativeButton(
            getString(R.string.homework_report_confirm_negative),
            HomeworkActivityShowReportConfirmDialogClosure2(dialog)
        )
        dialog.showAllowingStateLoss(supportFragmentManager, "report_fragment")
    }

    /**
     * Single-item bottom sheet; picking the report item closes it before the confirmation dialog
     * opens.
     */
    private fun showMoreDialog() {
        val bottomListDialog = StandardBottomListDialog()
        bottomListDialog.setItemDivider(R.color.COM_Stroke_Color_1, 1)
        bottomListDialog.addItem(
            charSequence = getString(R.string.homework_report),
            textColor = getColor(R.color.COM_Functional_Red_5)
        ) {
            bottomListDialog.dismiss()
            showReportConfirmDialog()
        }

        bottomListDialog
            .showAllowingStateLoss(supportFragmentManager, "bottom_more_fragment")
    }

    /**
     * Used both for the first load and for error retries; results reach the resultLiveData
     * observer when loadPaperData has registered one.
     */
    private fun fetchPaper() {
        viewModel.fetchPaperJudge(studentPaperId, paperId, false)
    }

    /**
     * 把指定题目的答案提交到服务端
     */
    private fun saveAnswer(position: Int, lastPosition: Int, force: Boolean? = false) {

        // Saving is limited to local loads with a built pager. Without force, nothing happens when
        // both indices match. onPageSelected passes the old page as position and the new one as
        // lastPosition, so the page being left is saved.
        if (loadMode != 0 || pagerAdapter == null) {
            return
        }
        if (force == true || position != lastPosition) {
            // Out-of-range indices, including the initial -1, are ignored.
            if (position < 0 || position >= (pagerAdapter?.count ?: 0)) {
                return
            }
            // The question at that index is looked up, its stored item answer is found by item id,
            // and the answer is sent as JSON together with the paper id.
            val question = HomeworkAnswerStore.getQuestion(position)
            val itemAnswer = HomeworkAnswerStore
                .findItemAnswer(question?.itemId?.toLong())
            viewModel.submitItemAnswer(
                studentPaperId,
                HomeworkUtils.toJson(itemAnswer)
            )
        }
    }

    /**
     * Reads the adapter's own current position, not the currentPosition field; returns -1 without
     * an adapter.
     */
    fun getCurrentPosition(): Int {
        return if (pagerAdapter != null) {
            pagerAdapter?.getCurrentPosition() ?: -1
        } else {
            -1
        }
    }

    /**
     * Forwards a sub-question cache entry to the fragment on the current page. It is ignored
     * without an adapter, when the position is out of range, or when that fragment is not a
     * HomeworkDetailFragment.
     */
    fun cacheSubQuestion(subQuestionId: Int, json: String) {
        if (pagerAdapter == null) {
            return
        }
        val currentPosition = getCurrentPosition()
        if (currentPosition < 0 || currentPosition >= (pagerAdapter?.count ?: 0)) {
            return
        }
        (pagerAdapter?.getFragmentAt(currentPosition) as? HomeworkDetailFragment)?.onSubQuestionCache(
            subQuestionId,
            json
        )
    }

    /**
     * Panel show steps back one question, and hide steps forward or submits.
     */
    override fun show() {
        goToPreviousQuestion()
    }

    /**
     * Every finish, including those from dialogs and the audit callback, applies exit transition 1
     * after closing.
     */
    override fun finish() {
        super.finish()
        ActivityTransitions.applyExitTransition(this, 1)
    }

    override fun hide() {
        goToNextOrSubmit()
    }

    /**
     * Enabling shows the more button, whose menu leads to the report flow.
     */
    override fun setInteractive(enable: Boolean) {
        if (enable) {
            titleView.showMoreButton { showMoreDialog() }
        } else {
            titleView.hideMoreBtn()
        }
    }

    /**
     * Back order: the current fragment first, then the system back when no item answers are
     * stored. With stored answers, mode 0 asks through the quit dialog and the other modes just
     * leave.
     */
    override fun onBackPressed() {
        if (!handleFragmentBackPressed()) {
            // 没有子题没有保存的情况
            if (HomeworkAnswerStore.getItemAnswers().isEmpty() != false) {
                super.onBackPressed()
            } else {
                if (loadMode == 0) {
                    // 有子题没有保存的情况
                    showQuitDialog()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * reportPageShow must follow readIntent, since it checks loadMode and reads studentPaperId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homework_activity_detail)
        ActivityTransitions.applyEnterTransition(this, 1)
        initTitleLayout()
        readIntent()
        reportPageShow()
    }

    /**
     * Relaunch of an existing instance. to_score swaps to the score page and closes. Otherwise a
     * non-negative question index moves the pager, which runs onPageSelected and saves the page
     * being left.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra("to_score", false) == true) {
            // 跳转到成绩页面
            openScoreResult("submit_paper")
            finish()
        } else {
            val questionIndex: Int = intent?.getIntExtra("bundle_key_question_index", -1) ?: -1
            // 跳转到指定题目
            if (pagerAdapter != null && questionIndex >= 0) {
                viewPager.currentItem = questionIndex
            }

        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Runs only on a real change. It tells the old page's fragment that it lost primary, refreshes
     * the title, saves the old page's answer, then records the new index. The unset call requires
     * the new position to be in range and an old one to exist.
     */
    override fun onPageSelected(position: Int) {
        if (currentPosition != position) {
            pagerAdapter?.let {
                if (position >= 0 && position < it.count) {
                    if (currentPosition >= 0) {
                        val fragment = it.getFragmentAt(currentPosition)
                        if (fragment is UnsetPrimaryListener) {
                            fragment.onUnsetPrimary(currentPosition)
                        }
                    }
                }
                updateTitleProgress(position)
                // 保存上一次的结果
                saveAnswer(currentPosition, position)
                currentPosition = position
            }
        }
    }

    /**
     * Skipped while quitting, because the quit path has already force-saved.
     */
    override fun onPause() {
        super.onPause()
        if (!quitting) {
            // 保存当前题的答案
            saveAnswer(currentPosition, currentPosition, true)
        }
    }

    /**
     * Any instance restored from saved state closes at once instead of rebuilding its pages.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        finish()
    }

    /**
     * Lets the companion helper reach the base onStop from outside the class.
     */
    fun superOnStop() {
        super.onStop()
    }

    /**
     * Delegates to the companion helper, which runs the base onStop first.
     */
    override fun onStop() {
        dispatchPreDrawOnStop(this)
    }

    /**
     * The store is cleared only for local loads; other modes leave it intact.
     */
    private fun clearCacheAndFinish() {
        if (loadMode == 0) {
            HomeworkAnswerStore.clear()
        }
        finish()
    }

    companion object {
        /**
         * Called from onStop here, and its annotations target Activity.onStop. After the base
         * onStop, a pre-draw pass is dispatched when EnterTransitionCrashOptimizer has a context
         * and the API level is 21 or higher; any throwable from that dispatch is swallowed.
         */
        @JvmStatic
        @TargetClass("android.app.Activity")
        @Insert(value = "onStop", mayCreateSuper = true)
        fun dispatchPreDrawOnStop(
            activity: HomeworkActivity
        ) {
            activity.superOnStop()
            // 有上下文时主动派发一次 PreDraw
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }
    }
}
