/*
 * Sends problem feedback and fetches the problem type list through a FeedbackApi resolved once at
 * construction. submitProblemV2 builds its request eagerly, including a DiagnosticsInfoCollector
 * snapshot, and returns a Single of the server message. Hooks on each Single log the outcome and
 * report a result category to FeedbackMonitor; a successful submit also uploads logs ending at the
 * snapshot time.
 */
package com.edu.classroom.feedback

import android.content.Context
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.ALogUploader
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.feedback.api.ProblemFeedbackService
import com.edu.classroom.feedback.apiservice.FeedbackApi
import com.edu.classroom.feedback.diagnostics.DiagnosticsInfoCollector
import com.edu.classroom.feedback.log.FeedbackLogger
import com.edu.classroom.feedback.log.FeedbackMonitor
import edu.drariza.feedback.GetProblemTypeListRequest
import edu.drariza.feedback.GetProblemTypeListResponse
import edu.drariza.feedback.SubmitFeedbackRequestV2
import edu.drariza.feedback.UploadSourceType
import io.reactivex.Single
import javax.inject.Inject

class FeedbackRepository @Inject constructor(private val roomId: String): ProblemFeedbackService {

    private val feedbackApi: FeedbackApi

    init {
        val reqConfig = ClassroomConfig.requireConfig()
        // The network service in place at construction serves every later request from this
        // instance.
        feedbackApi = reqConfig.networkService.getService(FeedbackApi::class.java)
    }

    override fun submitProblemV2(
        problemList: List<Int>,
        problemDesc: String?,
        imageUrls: List<String>?,
        logUrls: List<String>?,
        recordingUrl: String?,
        testerEmail: String?,
        uploadSourceType: UploadSourceType
    ): Single<String> {

        // The request is built when this method is called, not on subscription, so the 360 ms
        // diagnostics sampling below runs on the caller's thread.
        val builder = SubmitFeedbackRequestV2.Builder()
            .app_id(ClassroomConfig.requireConfig().appProperty.aid)
            .room_id(roomId)
            .problem_type_id_list(problemList)
            .problem_desc(problemDesc.orEmpty())

        imageUrls?.let {
            // At most nine image URLs are sent: twelve become the first nine, five stay five;
            // subList is a view of the caller's list.
            builder.img_url(it.subList(0, it.size.coerceAtMost(9)))
        }

        logUrls?.let {
            // Same cap at three log URLs; a null list leaves the field unset.
            builder.log_url(it.subList(0, it.size.coerceAtMost(3)))
        }

        recordingUrl?.let {
            builder.record_url(it)
        }

        // Also records the timestamp that doOnSuccess reads later, so the log window matches this
        // snapshot.
        val commonInfo = DiagnosticsInfoCollector.buildCommonInfo()
        builder.common_info(commonInfo)

        builder.extra_info(testerEmail.orEmpty())

        builder.upload_source_type(uploadSourceType)

        return feedbackApi.submitProblemV2(builder.build()).map {
            it.message
        }.doOnSuccess {
            // Upload the logs of the ten minutes before the diagnostics snapshot
            val timestamp = DiagnosticsInfoCollector.getLastAlogTimestamp()
            // A recorded timestamp of 1,000,000 ms gives a window from 400,000 to 1,000,000;
            // another buildCommonInfo call before success moves it.
            ALogUploader.uploadALog(timestamp - 10 * 60 * 1000, timestamp, "feedback_$timestamp")
            FeedbackLogger.instance.info("feedback_submit_success")
            // Category 1 when no images were attached (null or empty), 0 otherwise.
            val cat = if (imageUrls.isNullOrEmpty()) {
                1
            } else {
                0
            }
            FeedbackMonitor.instance.reportFeedbackResult(true, cat)
        }.doOnError {
            FeedbackLogger.instance.error("feedback_submit_fail", it)
            // 2: server error, -3: no network, -1: other failure
            val cat = when (it) {
                is ApiServerException -> 2
                else -> if (!NetworkUtils.j(appContext)) -3 else -1
            }
            FeedbackMonitor.instance.reportFeedbackResult(true, cat)
        }.applySchedulers()
    }

    /**
     * isRootCause only feeds the failure report; the request carries just the app id.
     */
    override fun getProblemList(isRootCause: Boolean): Single<GetProblemTypeListResponse> {
        return feedbackApi.getProblemListAsync(
                GetProblemTypeListRequest.Builder().app_id(ClassroomConfig.requireConfig().appProperty.aid).build()
        ).doOnError {
            FeedbackLogger.instance.error("feedback_submit_fail", it)
            // 3: server error, -4: no network, -2: other failure
            val cat = when (it) {
                is ApiServerException -> 3
                else -> if (!NetworkUtils.j(appContext)) -4 else -2
            }
            FeedbackMonitor.instance.reportFeedbackResult(isRootCause, cat)
        }.applySchedulers()
    }

    /**
     * Read on each failure, so the check uses the config's current context.
     */
    private val appContext: Context
        get() = ClassroomConfig.requireConfig().context
}
