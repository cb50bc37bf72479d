/*
 * Shows the score screen for one homework paper. The "data_type" extra decides how the paper is
 * loaded: either a judged paper is fetched by id, or the answers held in HomeworkAnswerStore are
 * submitted first. onCreate reads the extras and loadByDataType sends control to fetchScorePaper
 * or submitPaper. Each of these attaches a LiveData observer once, writes the returned paper into
 * HomeworkAnswerStore, and then calls showScoreView, which renders the score, the bottom buttons
 * and the grid from that shared store. The store keeps its state until finish clears it.
 */
package com.bytedance.ep.m_homework.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.ep.base.activity.BaseActivity
import com.bytedance.ep.router.RouterUtils
import com.bytedance.ep.basebusiness.uikit.utils.EPErrorView
import com.bytedance.ep.i_growth.HomeworkPaperType
import com.bytedance.ep.i_growth.HomeworkType
import com.bytedance.ep.m_homework.HomeworkService
import com.bytedance.ep.m_homework.R
import com.bytedance.ep.m_homework.growth.GrowthScoreDialogManager
import com.bytedance.ep.m_homework.paper.viewmodel.PaperJudgeViewModel
import com.bytedance.ep.m_homework.paper.viewmodel.PaperSubmitViewModel
import com.bytedance.ep.m_homework.model.StudentPaper
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.m_homework.utils.HomeworkAuditUtil
import com.bytedance.ep.m_homework.utils.HomeworkReporter
import com.bytedance.ep.m_homework.utils.HomeworkUtils
import com.bytedance.ep.m_homework.widget.EmptyQuestionListErrorView
import com.bytedance.ep.uikit.base.ActivityUtils
import com.bytedance.ep.uikit.widget.DebouncedClickListener
import com.bytedance.ep.uikit.widget.ObservableRecyclerView
import com.bytedance.router.annotation.RouteUri
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

@RouteUri
class HomeworkScoreResultActivity : BaseActivity() {
    /**
     * Both view models are activity-scoped, so a retry from the error view reuses the same
     * instances and the same LiveData.
     */
    private val scoreViewModel: PaperJudgeViewModel by viewModels()
    private val submitViewModel: PaperSubmitViewModel by viewModels()
    /**
     * A value of 0 means no id is known. With "get_pager", any value not above 0 goes straight to
     * the error view. submitPaper can overwrite this field with the store's Long id narrowed to
     * Int.
     */
    private var studentPaperId = 0
    /**
     * Only "get_pager" and "submit_paper" load anything; any other value ends on the error view.
     */
    private var dataType = "get_pager"
    /**
     * A value of 1 maps to HomeworkType.TYPE_PRE in showAnalysisDialog and any other value maps to
     * TYPE_NEXT. It is also forwarded to HomeworkActivity and to every report call.
     */
    private var pageType = 1
    /**
     * Opens HomeworkActivity in review mode at question index 0. The fields are read at tap time,
     * so the values set in onCreate or submitPaper apply.
     */
    private val reviewClickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View) {
            HomeworkReporter.reportAnalysisClick(studentPaperId.toString(), pageType)

            startActivity(Intent().apply {
                setClass(
                    this@HomeworkScoreResultActivity,
                    HomeworkActivity::class.java
                )
                putExtra("bundle_key_question_index", 0)
                putExtra("bundle_key_from_score", true)
                putExtra("page_type", pageType)
            })
        }
    }
    /**
     * Opens HomeworkActivity with the only-errors flag set. bindClickListeners attaches this
     * listener only when the store has wrong items.
     */
    private val errorOnlyClickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View) {
            HomeworkReporter.reportErrorDetailClick(studentPaperId.toString(), pageType)

            startActivity(Intent().apply {
                setClass(
                    this@HomeworkScoreResultActivity,
                    HomeworkActivity::class.java
                )
                putExtra("bundle_key_only_show_error", true)
                putExtra("bundle_key_from_score", true)
                putExtra("page_type", pageType)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        // The layout flags let content draw under the status bar, and the transparent colour keeps
        // the bar from covering it before setupStatusBar adjusts it.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = getColor(android.R.color.transparent)
        ActivityUtils.setupStatusBar(this)

        findViewById<ImageView>(R.id.close).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                finish()
            }
        })

        // Missing extras fall back to "get_pager", 0 and 1. For example, an intent with no extras
        // gives dataType "get_pager" with id 0, so loadByDataType shows the error view at once.
        this.dataType = intent?.getStringExtra("data_type") ?: "get_pager"
        this.studentPaperId = intent?.getIntExtra("student_paper_id", 0) ?: 0
        this.pageType = intent?.getIntExtra("page_type", 1) ?: 1
        loadByDataType()
    }

    private fun loadByDataType() {
        when (dataType) {
            "get_pager" -> {
                if (studentPaperId > 0) {
                    fetchScorePaper()
                } else {
                    showErrorView()
                }
            }
            "submit_paper" -> {
                submitPaper()
            }
            else -> {
                showErrorView()
            }
        }
    }

    /**
     * Reads the schema and status from the shared store, falling back to "" and 0 when they are
     * null. It passes false as the last flag, unlike checkPaperAudit, which passes true with null
     * values.
     */
    private fun notifyFlutterState(studentPaperId: Long) {
        HomeworkAnswerStore.run {
            val schema = getPaperSchema(pageType) ?: ""
            val status = getStudentPaperStatus() ?: 0
            HomeworkService.notifyStateToFlutter(
                studentPaperId,
                status,
                getAccuracy(),
                schema,
                false
            )
        }
    }

    private fun showScoreView() {
        HomeworkAnswerStore.run {
            // Both checks read the shared store, so this must run after updateStudentPaper. A
            // paper that is unfinished or has no judgeResult ends on the error view even when the
            // response had questions.
            if (!isPaperFinished() || (getStudentPaper()?.judgeResult == null)) {
                showErrorView()
                return
            }
            findViewById<RelativeLayout>(R.id.content).visibility = View.VISIBLE
            findViewById<EPErrorView>(R.id.error_view).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.loading_view).apply {
                cancelAnimation()
                visibility = View.GONE
            }

            bindViews()
            // When the "enter_from" extra is absent, an empty string is reported.
            HomeworkReporter.reportResultShow(studentPaperId.toString(), intent?.getStringExtra("enter_from")?:"", pageType)
        }
    }

    private fun showErrorView() {
        findViewById<LottieAnimationView>(R.id.loading_view).apply {
            cancelAnimation()
            visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.content).visibility = View.GONE
        findViewById<EPErrorView>(R.id.error_view).apply {
            visibility = View.VISIBLE
            // Retry hides both panels, restarts the loading animation and reruns the request 500
            // ms later. Any dataType other than "get_pager" retries through submitPaper.
            setOnErrorClickCallBack {
                this@HomeworkScoreResultActivity.findViewById<RelativeLayout>(R.id.content).visibility = View.GONE
                this@HomeworkScoreResultActivity.findViewById<EPErrorView>(R.id.error_view).visibility = View.GONE
                this@HomeworkScoreResultActivity.findViewById<LottieAnimationView>(R.id.loading_view).let {
                    it.visibility = View.VISIBLE
                    it.playAnimation()
                    it.postDelayed({
                        if (dataType == "get_pager") {
                            fetchScorePaper()
                        } else {
                            submitPaper()
                        }
                    }, 500)
                }
            }
        }
    }

    private fun showAnalysisDialog(it: StudentPaper?, isAction: Boolean) {
        // The paper type becomes SUBJECTIVE when HomeworkUtils.hasChoiceQuestion() returns true,
        // and OBJECTIVE otherwise.
        val homeworkType = if(pageType == 1) HomeworkType.TYPE_PRE else HomeworkType.TYPE_NEXT
        val homeworkPaperType =  if(HomeworkUtils.hasChoiceQuestion()) HomeworkPaperType.SUBJECTIVE else HomeworkPaperType.OBJECTIVE
        // isAction is true after a submit, which adds the score, and false after a fetch, which
        // only fetches it. The accuracy passed is null when the paper is null.
        if (isAction) {
            GrowthScoreDialogManager.addScoreAndShowDialog(
                supportFragmentManager,
                homeworkType,
                studentPaperId.toString(),
                it?.getAccuracyInt(),
                homeworkPaperType
            )
        } else {
            GrowthScoreDialogManager.fetchScoreAndShowDialog(
                supportFragmentManager,
                homeworkType,
                studentPaperId.toString(),
                it?.getAccuracyInt(),
                homeworkPaperType
            )
        }
    }

    /**
     * Reached only when a fetched paper's first section has no questions. The loading animation is
     * cancelled but its view is left visible, and the close icon becomes a back arrow.
     */
    private fun showNoQuestionError() {
        findViewById<EmptyQuestionListErrorView>(R.id.error_question).apply {
            visibility = View.VISIBLE
        }
        findViewById<LottieAnimationView>(R.id.loading_view).apply {
            cancelAnimation()
        }
        findViewById<ImageView>(R.id.close).setImageResource(R.drawable.ic_back)
        findViewById<EmptyQuestionListErrorView>(R.id.error_question).setOnErrorClickCallBack {
            RouterUtils.jumpToSchema(this@HomeworkScoreResultActivity, "homework_list")
            // finish also clears HomeworkAnswerStore, so the list screen starts without the stored
            // answers.
            finish()
        }
    }

    private fun submitPaper() {
        HomeworkAnswerStore.run {
            // This local Long shadows the Int field. The Long value is what gets submitted and
            // later passed to notifyFlutterState, while the field receives the Int-narrowed copy
            // used for reports.
            val studentPaperId = getStudentPaper()?.studentPaperId ?: 0L
            if (studentPaperId != 0L) this@HomeworkScoreResultActivity.studentPaperId = studentPaperId.toInt()
            val itemAnswers = getItemAnswers()
            val itemAnswersJson = HomeworkUtils.toJson(itemAnswers)
            // The observer is attached only once, so a retry after an error reuses it instead of
            // adding another one to the same LiveData.
            if (!submitViewModel.resultLiveData.hasObservers()) submitViewModel.resultLiveData.observe(this@HomeworkScoreResultActivity, Observer {
                // The store is updated before the question-list check, so showScoreView and
                // bindViews read the paper this response returned.
                val studentPaper = it?.data?.studentPaper
                HomeworkAnswerStore.updateStudentPaper(
                    this@HomeworkScoreResultActivity,
                    it?.data?.studentPaper
                )

                val paper = it?.data?.studentPaper
                checkPaperAudit(paper)

                val questionList = it?.data?.studentPaper?.teacherPaper?.sectionList?.firstOrNull()?.questionList
                // Success needs a non-null response and a non-empty question list in the first
                // section. Both failure cases go to the retryable error view, not to
                // showNoQuestionError.
                if (it != null && !CollectionUtils.isEmpty(questionList)) {
                    showScoreView()
                    notifyFlutterState(studentPaperId)
                    showAnalysisDialog(studentPaper, true)
                } else {
                    showErrorView()
                }
            })
            submitViewModel.submitAnswers(
                this@HomeworkScoreResultActivity,
                studentPaperId,
                itemAnswersJson
            )
            // The submit is reported right after the request is started, without waiting for the
            // result; an empty id string is sent when the store has none.
            HomeworkReporter.reportPaperSubmit(getStudentPaper()?.studentPaperIdStr?:"", pageType)

        }
    }

    private fun fetchScorePaper() {
        // As in submitPaper, the observer is attached only once. Unlike submitPaper, the store is
        // updated only when questions exist, and an empty list leads to showNoQuestionError
        // instead of the retryable error view.
        if (!scoreViewModel.resultLiveData.hasObservers()) scoreViewModel.resultLiveData.observe(this, Observer {
            val questionList = it?.data?.studentPaper?.teacherPaper?.sectionList?.firstOrNull()?.questionList
            val paper = it?.data?.studentPaper
            checkPaperAudit(paper)

            if (!CollectionUtils.isEmpty(questionList)) {
                HomeworkAnswerStore.updateStudentPaper(
                    this@HomeworkScoreResultActivity,
                    it?.data?.studentPaper
                )
                showScoreView()
                showAnalysisDialog(it?.data?.studentPaper, false)
            } else {
                showNoQuestionError()
            }
        })
        scoreViewModel.fetchPaperJudge(studentPaperId,"", true)
    }

    private fun bindViews() {
        // renderScoreUi and bindClickListeners both read HomeworkAnswerStore, so they depend on
        // the store update done in the observers.
        renderScoreUi()
        bindClickListeners()
        setupRecyclerView()
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.bottom_nav_analysis_tv).setOnClickListener(reviewClickListener)
        // Without wrong items, the error-detail button is restyled in grey and its listener is
        // removed, so a tap does nothing.
        if (HomeworkAnswerStore.hasWrongItems()) {
            findViewById<TextView>(R.id.bottom_nav_error_detail_tv).setOnClickListener(
                errorOnlyClickListener
            )
        } else {
            findViewById<TextView>(R.id.bottom_nav_error_detail_tv).background =
                ContextCompat.getDrawable(this, R.drawable.bg_error_detail)
            findViewById<TextView>(R.id.bottom_nav_error_detail_tv).setTextColor(getColor(R.color.color_999999))
            findViewById<TextView>(R.id.bottom_nav_error_detail_tv).setOnClickListener(null)
        }
    }

    private fun setupRecyclerView() {
        findViewById<ObservableRecyclerView>(R.id.question_tip_list_view).apply {
            // The grid has six columns and scrolls vertically.
            layoutManager = GridLayoutManager(this@HomeworkScoreResultActivity, 6, RecyclerView.VERTICAL,false)
            adapter = HomeworkResultAdapter(this@HomeworkScoreResultActivity, 2)
        }
    }

    private fun renderScoreUi() {
        // 状态为 3 时不显示得分
        val studentPaperModule = HomeworkAnswerStore
        if (studentPaperModule.getStudentPaperStatus() == 3) {
            // This branch reuses the success background and medal, replacing the percentage with
            // the checking text in smaller white type.
            findViewById<TextView>(R.id.score_value_tv).apply {
                text = getString(R.string.is_checking)
            }
            findViewById<RelativeLayout>(R.id.background).background =
                ContextCompat.getDrawable(this, R.drawable.bg_result_text_success)
            findViewById<ImageView>(R.id.im_medal).background =
                ContextCompat.getDrawable(this, R.drawable.im_medal_success)
            findViewById<TextView>(R.id.score_title_tv).text = getString(R.string.is_checking_short)
            findViewById<TextView>(R.id.score_value_tv).apply {
                setTextSize(20f)
                setTextColor(getColor(R.color.white))
            }
            findViewById<TextView>(R.id.score_tip_tv).apply {
                text = getString(R.string.result_tips_success)
            }
            findViewById<TextView>(R.id.score_checking_tv).apply {
                visibility = View.VISIBLE
            }
        } else {
            // A null accuracy becomes 0 and a negative one is clamped to 0. The text truncates the
            // value, so 79.9 shows as "79%". The 80 threshold below compares the unrounded float,
            // so 79.9 gets the orange style and 80.0 gets the success style.
            val accuracy = studentPaperModule.getStudentPaper()?.accuracy?.toFloat() ?: 0f
            val finalAccuracy = if (accuracy < 0f) 0f else accuracy
            findViewById<TextView>(R.id.score_value_tv).apply {
                text = "${finalAccuracy.toInt()}%"
                typeface = Typeface.createFromAsset(assets, "fonts/din_alternate_bold.ttf")
            }
            if (finalAccuracy >= 80) {
                findViewById<RelativeLayout>(R.id.background).background =
                    ContextCompat.getDrawable(this, R.drawable.bg_result_text_success)
                findViewById<ImageView>(R.id.im_medal).background =
                    ContextCompat.getDrawable(this, R.drawable.im_medal_success)
                findViewById<TextView>(R.id.score_title_tv).text = getString(R.string.all_right)
                findViewById<TextView>(R.id.score_value_tv).setTextColor(this.getColor(R.color.white))
                findViewById<TextView>(R.id.score_tip_tv).text = getString(R.string.result_tips_success)
            } else {
                findViewById<RelativeLayout>(R.id.background).background =
                    ContextCompat.getDrawable(this, R.drawable.bg_result_text)
                findViewById<TextView>(R.id.score_title_tv).text = getString(R.string.score_not_good)
                findViewById<ImageView>(R.id.im_medal).background =
                    ContextCompat.getDrawable(this, R.drawable.im_medal)
                findViewById<TextView>(R.id.score_value_tv).setTextColor(this.getColor(R.color.color_FF582C))
                findViewById<TextView>(R.id.score_tip_tv).text = getString(R.string.result_tips)
            }
        }
    }

    // 判断是否需要弹窗
    private fun checkPaperAudit(studentPaper: StudentPaper?) {
        // Runs from both observers before anything is rendered. For any closeType, the callback
        // sends the paper ids through scoreViewModel. Only closeType 1 also notifies Flutter,
        // using id 0 when the paper is null, and then closes the screen.
        HomeworkAuditUtil.checkPaperAudit(supportFragmentManager, studentPaper, callback = { closeType ->
            scoreViewModel.sendPaperInfo(studentPaper?.studentPaperIdStr, studentPaper?.paperIdStr)
            if (closeType == 1) {
                HomeworkService.notifyStateToFlutter(studentPaper?.studentPaperId ?: 0L, null, null, null, true)
                finish()
            }
        })
    }

    override fun finish() {
        // Clearing runs on every exit that goes through finish: the close button, the audit
        // callback and the homework-list jump.
        super.finish()
        HomeworkAnswerStore.clear()
    }

    /**
     * Gives the companion function a way to run Activity.onStop, since it cannot call super on the
     * activity itself.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // super.onStop is reached only through dispatchPreDrawOnStop. Removing that call would
        // skip the superclass onStop, which Android requires every override to call.
        dispatchPreDrawOnStop(this)
    }

    companion object {
        // 停止后主动派发一次 OnPreDraw
        @JvmStatic
        fun dispatchPreDrawOnStop(activity: HomeworkScoreResultActivity) {
            activity.callSuperOnStop()
            // The pre-draw dispatch runs only when EnterTransitionCrashOptimizer has a context and
            // the API level is at least 21, and any Throwable it raises is swallowed so onStop
            // always completes.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // 忽略
                }
            }
        }
    }
}
