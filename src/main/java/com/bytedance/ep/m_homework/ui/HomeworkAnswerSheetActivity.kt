/*
 * Shows the homework answer sheet, with a title giving the number of unanswered questions, a
 * six-column result grid, a back button and a submit button. onCreate inflates the layout, reads
 * the intent extras and sends a report. It then builds the views and attaches the click listeners,
 * and this order matters because the view lookups need the inflated layout. If questions are still
 * unanswered, submitting goes through a confirmation dialog. Otherwise it opens HomeworkActivity
 * in score mode and finishes this screen.
 */
package com.bytedance.ep.m_homework.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.base.activity.BaseActivity
import com.bytedance.ep.basebusiness.fragment.dialog.StandardAlertDialog
import com.bytedance.ep.m_homework.R
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.m_homework.utils.HomeworkReporter
import com.bytedance.ep.m_homework.utils.HomeworkUtils
import com.bytedance.ep.uikit.widget.DebouncedClickListener
import com.bytedance.ep.uikit.widget.ObservableRecyclerView
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import me.ele.lancet.base.Scope
import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass

class HomeworkAnswerSheetActivity : BaseActivity() {

    private lateinit var gridAdapter: HomeworkResultAdapter
    /**
     * Page type handed to the reporter; onCreate overwrites it from the page_type extra.
     */
    private var pageType: Int = 1
    private val backClickListener = BackClickListener()
    private val answerSubmitClickListener = AnswerSubmitClickListener()

    private fun initViews() {
        val unansweredCount = HomeworkUtils.countUnanswered()
        if (unansweredCount > 0) {
            // The count is formatted into the tip text and a space is appended. The two spans
            // below split this string at the count's digit length: a count of 12 highlights
            // indices 0 and 1 and gives the rest the normal colour.
            val spanString = SpannableString("${getString(R.string.homework_unanswered_count_tips, unansweredCount)} ")
            spanString.setSpan(
                NoUnderlineSpan(this, R.color.homework_count_highlight),
                0, unansweredCount.toString().length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanString.setSpan(
                NoUnderlineSpan(this, R.color.homework_text_normal),
                unansweredCount.toString().length, spanString.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.homework_answer_sheet_tv_title).text = spanString
        } else {
            findViewById<TextView>(R.id.homework_answer_sheet_tv_title).text = getString(R.string.homework_all_answered_tips)
            findViewById<TextView>(R.id.homework_answer_sheet_tv_title).setTextColor(getColor(R.color.homework_text_normal))
        }
        findViewById<ObservableRecyclerView>(R.id.homework_answer_sheet_rv_grid).layoutManager =
            GridLayoutManager(this, 6, RecyclerView.VERTICAL, false)
        gridAdapter = HomeworkResultAdapter(this, 1)
        findViewById<ObservableRecyclerView>(R.id.homework_answer_sheet_rv_grid).adapter = gridAdapter
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.homework_answer_sheet_iv_back).setOnClickListener(backClickListener)
        findViewById<TextView>(R.id.homework_answer_sheet_btn_submit).setOnClickListener(answerSubmitClickListener)
    }

    /**
     * Reopens HomeworkActivity at the index that HomeworkUtils reports as the first unfinished
     * question, passed under bundle_key_question_index.
     */
    private fun navigateToQuestion() {
        val intent = Intent().apply {
            setClass(this@HomeworkAnswerSheetActivity, HomeworkActivity::class.java)
            putExtra("bundle_key_question_index", HomeworkUtils.firstUnfinishedIndex())
        }
        startActivity(intent)
    }

    /**
     * Opens HomeworkActivity with the to_score flag set; finishing this screen is left to
     * goScoreAndFinishSelf.
     */
    private fun navigateToScore() {
        val intent = Intent().apply {
            setClass(this@HomeworkAnswerSheetActivity, HomeworkActivity::class.java)
            putExtra("to_score", true)
        }
        startActivity(intent)
    }

    /**
     * The unanswered count is read again when the dialog is built, so the message matches the
     * current answers. The positive button dismisses the dialog and goes to the score. The
     * negative button opens the first unfinished question, and this sheet stays open.
     */
    private fun showSubmitConfirmDialog() {
        val unfinishCount = HomeworkUtils.countUnanswered()
        val dialogContent = getString(R.string.homework_commit_answer_tips, unfinishCount)
        val dialog = StandardAlertDialog()
        dialog.setTitle(getString(R.string.homework_quit_title))
        dialog.setContent(dialogContent)
        dialog.setPositiveButton(getString(R.string.confirm)) {
            dialog.dismissAllowingStateLoss()
            goScoreAndFinishSelf()
        }
        dialog.setNegativeButton(getString(R.string.homework_quit_cancel)) {
            navigateToQuestion()
        }
        dialog.showAllowingStateLoss(supportFragmentManager, "quit_fragment")
    }

    /**
     * Starts the score screen before finishing, so the answer sheet is removed from the back
     * stack.
     */
    private fun goScoreAndFinishSelf() {
        navigateToScore()
        finish()
    }

    /**
     * Lancet annotations insert this body into Activity.onStop. After the super call, it
     * dispatches pre-draw to the decor view's listeners, but only when the crash optimizer has a
     * context and the API level is at least Lollipop.
     */
    @Insert(value = "onStop", mayCreateSuper = true)
    @TargetClass(value = "android.app.Activity", scope = Scope.SELF)
    override fun onStop() {
        super.onStop()
        if (EnterTransitionCrashOptimizer.getContext() != null &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        ) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // pre-draw dispatch is best effort
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homework_activity_answer_sheet)
        // A missing page_type extra gives -1; the fallback of 1 applies only when there is no
        // intent.
        pageType = this.intent?.getIntExtra("page_type", -1) ?: 1
        this.intent?.getIntExtra("student_paper_id", -1)
        // This string and the paper id below default to empty when the extra or the stored student
        // paper is absent, so the reporter never receives null.
        val enterFrom = this.intent?.getStringExtra("enter_from") ?: ""
        val studentPaperIdStr = HomeworkAnswerStore.getStudentPaper()?.studentPaperIdStr ?: ""
        HomeworkReporter.report(studentPaperIdStr, enterFrom, pageType)
        initViews()
        bindClickListeners()
    }

    private inner class BackClickListener : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            finish()
        }
    }

    private inner class AnswerSubmitClickListener : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            // The count is checked on every click rather than cached, so it reflects the answers
            // as they are now.
            if (HomeworkUtils.countUnanswered() > 0) {
                showSubmitConfirmDialog()
            } else {
                goScoreAndFinishSelf()
            }
        }
    }
}
