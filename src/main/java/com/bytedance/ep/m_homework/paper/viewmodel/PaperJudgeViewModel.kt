/*
 * Sends student paper requests for the judge screen. Each public method commits a private task to
 * CancelableTaskManager; the task builds a string map, hands it with a URL to a d.i builder and
 * calls NetworkHelper with retry. Only the paper fetch publishes its result, through
 * resultLiveData. The single answer post is only logged, and the report and known-audit posts drop
 * their replies. The tasks share no state besides resultLiveData, so calls need no order, though
 * whichever fetch finishes last sets the observed value.
 */
package com.bytedance.ep.m_homework.paper.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.ep.captcha.CaptchaResult
import com.bytedance.ep.captcha.NetworkHelper
import com.bytedance.ep.net.parser.MessageDecoder
import com.bytedance.ep.net.parser.TypedRequest
import com.bytedance.ep.m_homework.paper.api.StudentPaperLogger
import com.bytedance.ep.m_homework.paper.api.StudentPaperUrls
import com.bytedance.ep.m_homework.paper.model.StudentPaperResponse
import com.bytedance.ep.utils.CancelableTaskManager
import com.ss.android.p.a.d

class PaperJudgeViewModel : ViewModel() {
    /**
     * Receives every fetch outcome, failures included, so observers must check isSuccess and
     * studentPaper themselves.
     */
    val resultLiveData = MutableLiveData<CaptchaResult<StudentPaperResponse>>()

    /**
     * needJudgeResult is sent as "true" or "false". The view model itself is passed in, so the
     * task posts to this instance.
     */
    fun fetchPaperJudge(studentPaperId: Int, paperId: String?, needJudgeResult: Boolean) {
        CancelableTaskManager.inst().commit { requestPaperJudge(studentPaperId, paperId, this, needJudgeResult) }
    }

    fun submitItemAnswer(studentPaperId: Int, itemAnswer: String) {
        CancelableTaskManager.inst().commit { submitItemAnswerTask(studentPaperId, itemAnswer) }
    }

    fun sendPaperInfo(studentPaperId: String?, paperId: String?) {
        CancelableTaskManager.inst().commit { sendPaperInfoTask(studentPaperId, paperId) }
    }

    /**
     * reportInfo defaults to empty, so the report_info key is always sent.
     */
    fun uploadReport(studentPaperId: Int, reportInfo: String = "") {
        CancelableTaskManager.inst().commit { uploadReportTask(studentPaperId, reportInfo) }
    }

    private fun uploadReportTask(studentPaperId: Int, reportInfo: String) {
        val params = HashMap<String, String>().apply {
            put("student_paper_id", studentPaperId.toString())
            put("report_info", reportInfo)
        }
        val builder = d.i(StudentPaperUrls.reportUrl).apply { y(params) }
        NetworkHelper.postWithRetry(TypedRequest(String::class.java), builder)
    }

    private fun requestPaperJudge(studentPaperId: Int, paperId: String?, viewModel: PaperJudgeViewModel, needJudgeResult: Boolean) {
        val params = HashMap<String, String>().apply {
            // Ids of zero or below leave student_paper_id out entirely; for example, 0 sends only
            // need_judge_result and paper_id. A null paperId still sends an empty paper_id.
            if (studentPaperId > 0) put("student_paper_id", studentPaperId.toString())
            put("need_judge_result", needJudgeResult.toString())
            put("paper_id", paperId ?: "")
        }
        val request = TypedRequest(StudentPaperResponse::class.java)
        val builder = d.i(StudentPaperUrls.paperUrl).apply { y(params) }
        val result = NetworkHelper.getWithRetry(request, builder)
        // A logged success needs both a successful result and a parsed student_paper. A successful
        // reply with no paper logs -1 yet is still posted below.
        val isSuccess = result.isSuccess && result.data?.studentPaper != null
        StudentPaperLogger.logGetPaper(studentPaperId, paperId, if (isSuccess) 0 else -1)
        // postValue may be called from any thread and delivers the latest value to observers on
        // the main thread.
        viewModel.resultLiveData.postValue(result)
    }

    private fun submitItemAnswerTask(studentPaperId: Int, itemAnswer: String) {
        val params = HashMap<String, String>().apply {
            put("student_paper_id", studentPaperId.toString())
            put("item_answer", itemAnswer)
        }
        val request = MessageDecoder()
        val builder = d.i(StudentPaperUrls.submitAnswerUrl).apply { y(params) }
        val result = NetworkHelper.postWithRetry(request, builder)
        // The reply is only logged. Nothing reaches resultLiveData, so the screen is not told when
        // an answer post fails.
        StudentPaperLogger.logPostSingleAnswer(studentPaperId, if (result.isSuccess) 0 else -1)
    }

    private fun sendPaperInfoTask(studentPaperId: String?, paperId: String?) {
        val params = HashMap<String, String>().apply {
            // Unlike the other tasks, ids arrive as nullable strings. A null becomes an empty
            // value rather than leaving the key out.
            put("student_paper_id", studentPaperId ?: "")
            put("paper_id", paperId ?: "")
        }
        val request = TypedRequest(String::class.java)
        val builder = d.i(StudentPaperUrls.knownAuditUrl).apply { y(params) }
        // The reply is discarded and not logged.
        NetworkHelper.postWithRetry(request, builder)
    }
}
