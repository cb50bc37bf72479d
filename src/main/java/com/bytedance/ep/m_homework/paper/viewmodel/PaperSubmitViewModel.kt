/*
 * Submits a student paper's full answers on a CancelableTaskManager task. It then either stores
 * the returned paper in HomeworkAnswerStore and posts the result, or posts null. Last, it logs the
 * request outcome.
 */
package com.bytedance.ep.m_homework.paper.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.ep.captcha.CaptchaResult
import com.bytedance.ep.captcha.NetworkHelper
import com.bytedance.ep.net.parser.TypedRequest
import com.bytedance.ep.m_homework.paper.api.StudentPaperLogger
import com.bytedance.ep.m_homework.paper.api.StudentPaperUrls
import com.bytedance.ep.m_homework.paper.model.StudentPaperResponse
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.utils.CancelableTaskManager
import com.ss.android.p.a.d

class PaperSubmitViewModel : ViewModel() {
    /**
     * Holds null when the submit did not return an accepted paper, so observers must handle null
     * as well as a result.
     */
    val resultLiveData = MutableLiveData<CaptchaResult<StudentPaperResponse>>()

    fun submitAnswers(context: Context, studentPaperId: Long, answers: String) {
        // The context is captured into the task and later handed to HomeworkAnswerStore.
        CancelableTaskManager.inst().commit { submitAnswersTask(context, this, studentPaperId, answers) }
    }

    private fun submitAnswersTask(context: Context, viewModel: PaperSubmitViewModel, studentPaperId: Long, answers: String) {
        val params = HashMap<String, String>().apply {
            put("student_paper_id", studentPaperId.toString())
            put("answers", answers)
        }
        val request = TypedRequest(StudentPaperResponse::class.java)
        val builder = d.i(StudentPaperUrls.submitPaperUrl).apply { y(params) }
        val result = NetworkHelper.postWithRetry(request, builder)
        val paper = result.data?.studentPaper
        // && binds before ||, so null is posted when no paper came back or its status is neither 3
        // nor 4. For example, status 2 posts null, while status 3 or 4 is stored and posted.
        if (paper == null || paper.studentPaperStatus != 4 && paper.studentPaperStatus != 3) {
            viewModel.resultLiveData.postValue(null)
        } else {
            // Storing finishes before the post, so the paper is saved before observers are
            // notified.
            HomeworkAnswerStore.updateStudentPaper(context, paper)
            viewModel.resultLiveData.postValue(result)
        }
        // The logged status follows isSuccess alone. A successful reply whose paper status is 2
        // therefore logs 0 even though null was posted.
        StudentPaperLogger.logSubmitAnswer(studentPaperId, if (!result.isSuccess) -1 else 0)
    }
}
