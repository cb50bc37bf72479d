/*
 * Polls the server for this user's place in the mic-applicant queue and publishes (rank, current
 * applicant count) through one LiveData, and separately reports a successful up-mic RTC push.
 * getVideoSizeLiveData saves the room and user on the handler, clears its stopped flag and sends
 * one request. A good response schedules a poll message after the server's interval, and handling
 * that message calls getVideoSizeLiveData again, so the calls form a loop. The loop ends on a
 * failed or unusable response, or when reset sets stopped and drops pending polls.
 */
package com.edu.aperture

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.RoomStatusProvider
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.aperture.StageEventReporter
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.request.IApertureRequest
import edu.drariza.common.ErrNo
import edu.drariza.stage.GetApplicantMicInfoRequest
import edu.drariza.stage.GetApplicantMicInfoResponse
import edu.drariza.stage.UpMicState
import edu.drariza.stage.UpdateUpMicStateRequest
import io.reactivex.functions.Consumer
import javax.inject.Inject

class MicOrderPresenter @Inject constructor() : RoomStatusProvider {

    private var micOrderLiveData: MutableLiveData<Pair<Int, Int>> = MutableLiveData()
    private val messageHandler = MicOrderPollHandler()

    /**
     * Sends the up-mic success state once; the result and any error are only logged through the
     * shared logger consumers.
     */
    override fun updateStatus(roomId: String, linkMicId: String) {
        IApertureRequest.holder.getApertureRequest()
            .onRtcPushSuccess(UpdateUpMicStateRequest(roomId, linkMicId, UpMicState.UpMicStateSuccess))
            .applySchedulers()
            .subscribe(UpMicSuccessLogger.SUCCESS_CONSUMER, UpMicErrorLogger.ERROR_CONSUMER)
    }

    /**
     * stopped is set before the pending polls are removed, so a response still in flight cannot
     * schedule another poll through schedulePoll.
     */
    override fun reset() {
        messageHandler.apply {
            stopped = true
            stopPolling()
        }
        ApertureLogger.INSTANCE.i("stopMicOrderPoll")
    }

    /**
     * Also called by the handler on every poll, which is why roomId and userId are kept on it;
     * calling this after reset clears stopped and starts polling again. The same LiveData instance
     * is returned on each call.
     */
    override fun getVideoSizeLiveData(roomId: String, linkMicId: String): LiveData<Pair<Int, Int>> {
        messageHandler.apply {
            this.roomId = roomId
            this.userId = linkMicId
            stopped = false
        }

        IApertureRequest.holder.getApertureRequest()
            .requestMicOrder(GetApplicantMicInfoRequest(roomId, linkMicId))
            .applySchedulers()
            .subscribe(object : Consumer<GetApplicantMicInfoResponse> {
                override fun accept(response: GetApplicantMicInfoResponse?) {
                    val delay = response?.fetch_interval
                    if (response != null && response.err_no == ErrNo.SUCCESS && delay != null) {
                        // fetch_interval is read as seconds and never goes below one second: 3
                        // gives 3000 ms, while 0 or a negative value gives 1000 ms.
                        messageHandler.schedulePoll(1000L * delay.coerceAtLeast(1))

                        // Reports only when the rank differs from the last published one,
                        // including the first result, when the LiveData still holds null.
                        if (micOrderLiveData.value?.first != response.rank) {
                            StageEventReporter.reportLinkMicOrder(linkMicId, response.rank, true)
                        }
                        // postValue is used because it can be called from any thread.
                        micOrderLiveData.postValue(Pair(response.rank, response.cur_apply_mic_cnt))
                    } else {
                        // An error code or a missing interval ends the loop.
                        messageHandler.stopPolling()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // A failed request is reported with the last known rank, which is null if no
                    // response has arrived yet.
                    StageEventReporter.reportLinkMicOrder(linkMicId, micOrderLiveData.value?.first, false)
                    messageHandler.stopPolling()
                }
            })

        return micOrderLiveData
    }

    /**
     * Bound to the main looper, so handleMessage and the re-entry into getVideoSizeLiveData run on
     * the main thread.
     */
    inner class MicOrderPollHandler : Handler(Looper.getMainLooper()) {

        /**
         * Only blocks scheduling new polls; it does not cancel messages already queued.
         */
        var stopped = false
        private val stopMessage = 2
        private val pollMessage = 1
        var roomId = ""
        var userId = ""

        /**
         * Removes queued polls now and also queues a stop message, whose handling removes any poll
         * posted between this call and that message.
         */
        fun stopPolling() {
            this@MicOrderPresenter.messageHandler.removeMessages(pollMessage)
            this@MicOrderPresenter.messageHandler.sendEmptyMessage(stopMessage)
        }

        fun schedulePoll(millis: Long) {
            if (stopped) {
                return
            }
            this@MicOrderPresenter.messageHandler.sendEmptyMessageDelayed(pollMessage, millis)
        }

        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                stopMessage -> {
                    removeMessages(pollMessage)
                }
                pollMessage -> {
                    // Starts the next round: a new request, which on success schedules the poll
                    // after it.
                    getVideoSizeLiveData(roomId, userId)
                }
                else -> {
                }
            }
        }
    }
}
