/*
 * Coordinates link-mic streaming from mic-list updates. onLinkUsersChanged passes each user's
 * previous and current OnMicUser through onMicUserChanged and then onMicUserLeft. These either
 * tell messageMergeManager to pull or drop a remote user's stream, or switch the local account to
 * publishing. handleMessage must run first, because every sendToUser call uses the room id it
 * stores. lastReportTimeMs pairs one signal-receive report with the push-data report sent at
 * engine release.
 */
package com.edu.aperture

import android.os.Bundle
import com.edu.classroom.CounterSource
import com.edu.classroom.LinkType
import com.edu.classroom.MessageTag
import com.edu.classroom.OnMicListener
import com.edu.classroom.RoomMarker
import com.edu.classroom.RoomStatusProvider
import com.edu.classroom.RtcStreamController
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.rtc.api.CameraSwitchLogger
import com.edu.classroom.rtc.api.RtcApi
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.UserStream
import edu.drariza.stage.OnMicUser
import edu.drariza.stage.UpMicState
import io.reactivex.Completable
import javax.inject.Inject

/**
 * 接麦互动presenter
 **/
@ClassroomScope
class ApertureMicPresenter @Inject constructor(
    fsmManager: FsmManager,
    private val apertureProvider: RtcStreamController,
    private val apertureController: RoomMarker,
    private val netOperator: RoomStatusProvider,
    private val rtcManager: RtcApi,
    private val previewController: CounterSource
) : LinkMicStateManager(fsmManager), RtcEventListener {

    /**
     * Set when the local account starts publishing; reset uses it to restore the local view
     * resolution once and then clears it.
     */
    private var publishing = false
    /**
     * Zero means no report is pending. reportSignalReceive sets it and reportLinkMicPushData
     * clears it, so each push-data report follows exactly one signal report and both carry this
     * value as trace_id.
     */
    private var lastReportTimeMs = 0L
    private val audioRecorderManager = AudioRecorderManager()

    /**
     * Stays empty until handleMessage stores the room id.
     */
    private var roomId: String = ""

    /**
     * Resets the status provider and stops local recording, then completes at once with no
     * asynchronous work.
     */
    override fun flush(): Completable {
        netOperator.reset()
        stopLocalRecording()

        return Completable.complete()
    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        roomId = result.roomInfo.room_id

        return Completable.complete()
    }

    init {
        rtcManager.setEventHandler(this)
    }

    /**
     * For PURE_AUDIO and AUDIO_VIDEO, Init and Success count as on mic: going on pulls a remote
     * stream or starts local publishing, and going off stops pulling a remote stream. For SPEECH,
     * only appearing or disappearing matters; a change between two non-null infos does nothing.
     */
    private fun onMicUserChanged(lastUserInfo: OnMicUser?, curUserInfo: OnMicUser?) {
        if (linkType == LinkType.PURE_AUDIO || linkType == LinkType.AUDIO_VIDEO) {
            // The ?. calls make a null lastUserInfo count as off mic, so a new user arriving in
            // Success takes the going-on branch.
            if (lastUserInfo?.up_mic_info?.state != UpMicState.UpMicStateInit &&
                lastUserInfo?.up_mic_info?.state != UpMicState.UpMicStateSuccess) {
                if (curUserInfo?.up_mic_info?.state == UpMicState.UpMicStateInit ||
                    curUserInfo?.up_mic_info?.state == UpMicState.UpMicStateSuccess) {
                    if (curUserInfo?.user_id != ClassroomConfig.requireConfig().accountInfo.userId())  {
                        // The !! cannot throw here, because matching Init or Success requires
                        // curUserInfo to be non-null.
                        messageMergeManager.sendToUser(roomId, MessageTag.LINK_MIC, curUserInfo!!.toUserStream(linkType))
                    } else {
                        // For the local account it reports status with the app name and linkMicId,
                        // then removes the room's stream from apertureProvider before publishing.
                        netOperator.updateStatus(ClassroomConfig.requireConfig().appName, linkMicId)
                        apertureProvider.removeStream(roomId)
                        publishing = true
                        ApertureLogger.INSTANCE.debug("compete mic start publish")
                    }
                }
            } else if (curUserInfo?.up_mic_info?.state != UpMicState.UpMicStateInit &&
                curUserInfo?.up_mic_info?.state != UpMicState.UpMicStateSuccess) {
                if (curUserInfo?.user_id != ClassroomConfig.requireConfig().accountInfo.userId()) {
                    // lastUserInfo is non-null because its state matched. With a null current info
                    // the comparison is null against the account id, so the stop message is still
                    // sent.
                    messageMergeManager.sendToUser(roomId, MessageTag.LINK_MIC, UserStream(lastUserInfo?.user_id!!, false, false))
                }
            }
        } else if (linkType == LinkType.SPEECH) {
            when {
                lastUserInfo == null && curUserInfo != null -> {
                    if (curUserInfo.user_id != ClassroomConfig.requireConfig().accountInfo.userId()) {
                        messageMergeManager.sendToUser(roomId, MessageTag.LINK_MIC, curUserInfo.toUserStream(linkType))
                    } else {
                        // Local recording is stopped first; then the local view resolution is set
                        // and listeners get the quality LiveData of the account's own stream.
                        stopLocalRecording()
                        ApertureLogger.INSTANCE.info("start rtc recorder")
                        apertureProvider.removeStream(roomId)
                        publishing = true
                        rtcManager.setLocalViewResolution(200, 20)
                        notifyRemotePullStream(curUserInfo.user_id)
                    }
                }
                lastUserInfo != null && curUserInfo == null -> {
                    if (lastUserInfo.user_id == ClassroomConfig.requireConfig().accountInfo.userId()) {
                        startLocalRecording()
                    } else {
                        messageMergeManager.sendToUser(roomId, MessageTag.LINK_MIC, UserStream(lastUserInfo.user_id, false, false))
                    }
                }
            }
        }
    }

    /**
     * Runs for every pair regardless of link type and acts only when a user disappears. For the
     * local account it requests video-size data and restores resolution 300, 3, the value reset
     * also uses; for others it stops pulling their stream.
     */
    private fun onMicUserLeft(lastUserInfo: OnMicUser?, curUserInfo: OnMicUser?) {
        if (lastUserInfo != null && curUserInfo == null) {
            if (lastUserInfo.user_id == ClassroomConfig.requireConfig().accountInfo.userId()) {
                netOperator.getVideoSizeLiveData(ClassroomConfig.requireConfig().appName, linkMicId)
                rtcManager.setLocalViewResolution(300, 3)
            } else {
                messageMergeManager.sendToUser(roomId, MessageTag.LINK_MIC, UserStream(lastUserInfo.user_id, false, false))
            }
        }
    }

    /**
     * Sends nothing unless a signal report is pending. Duration is now minus the pending
     * timestamp, so a signal at 10000 and an engine release at 70000 give 60000.
     */
    private fun reportLinkMicPushData() {
        if (lastReportTimeMs == 0L) return
        val timestamp = NtpClock.currentTimeMillis()
        val duration = timestamp - lastReportTimeMs
        val bundle = Bundle()
        bundle.putLong("duration", duration)
        bundle.putString("link_mic_id", linkMicId)
        bundle.putLong("status", 0L)
        bundle.putString("trace_id", lastReportTimeMs.toString())
        bundle.putInt("link_mic_type", 3)
        bundle.putString("stream_id", ClassroomConfig.requireConfig().accountInfo.userId())
        CameraSwitchLogger.INSTANCE.info("client_linkmic_multilink_push_data", bundle)

        lastReportTimeMs = 0L
    }

    /**
     * Reports only the first signal while none is pending. Duration is the delay from receipt to
     * now, so receipt at 5000 handled at 5120 gives 120.
     */
    private fun reportSignalReceive(receiveTimestamp: Long, isOnMicUserList: Boolean) {
        if (lastReportTimeMs != 0L) return
        lastReportTimeMs = NtpClock.currentTimeMillis()
        val duration = lastReportTimeMs - receiveTimestamp
        val bundle = Bundle()
        bundle.putLong("duration", duration)
        bundle.putString("link_mic_id", linkMicId)
        bundle.putLong("update_time_ms", receiveTimestamp)
        bundle.putString("trace_id", lastReportTimeMs.toString())
        bundle.putInt("link_mic_type", 3)
        bundle.putBoolean("is_on_mic_user_list", isOnMicUserList)
        CameraSwitchLogger.INSTANCE.info("client_linkmic_multilink_signal_receive", bundle)
    }

    private fun notifyRemotePullStream(streamId: String) {
        for (listener in listeners) {
            listener.onLiveDataUpdated(apertureProvider.getQualityLiveData(streamId))
        }
    }

    /**
     * Uses linkMicId as the speech id, starts the recorder, and passes its volume LiveData to
     * every listener, plus the preview counter when one exists.
     */
    private fun startLocalRecording() {
        ApertureLogger.INSTANCE.info("startLocalRecorder")
        audioRecorderManager.setSpeechId(linkMicId)
        audioRecorderManager.startRecorder()
        for (listener in listeners) {
            listener.onLiveDataUpdated(audioRecorderManager.volumeLiveData)
        }
        val counter = previewController.counter
        if (counter != null) {
            for (listener in listeners) {
                listener.onLiveDataUpdated(counter)
            }
        }
    }

    private fun stopLocalRecording() {
        // Only the log line depends on isActive; the recorder is stopped and the preview
        // controller reset on every call.
        if (previewController.isActive) {
            ApertureLogger.INSTANCE.info("stopLocalRecorder")
        }

        audioRecorderManager.stopRecorder()
        previewController.reset()
    }

    /**
     * Runs the superclass reset first, restores resolution only if publishing had started, stops
     * recording, and drops any pending report.
     */
    override fun reset() {
        super.reset()

        if (publishing) {
            publishing = false

            rtcManager.setLocalViewResolution(300, 3)
        }

        stopLocalRecording()

        lastReportTimeMs = 0L
    }


    /**
     * isSelfOnMic is true when any entry's uid is the account id, even if that entry's current
     * info is null. After the loop, SPEECH mode starts recording only when the account has no
     * entry.
     */
    override fun onLinkUsersChanged(curLinkType: LinkType, onMicUserList: List<OnMicListener.UserOnMicInfo>) {
        var isSelfOnMic = false
        for (user in onMicUserList) {
            if (user.uid == ClassroomConfig.requireConfig().accountInfo.userId()) {
                isSelfOnMic = true
            }

            onMicUserChanged(user.lastUserInfo, user.curUserInfo)
            onMicUserLeft(user.lastUserInfo, user.curUserInfo)
        }

        if (curLinkType == LinkType.SPEECH) {
            if (!isSelfOnMic) {
                startLocalRecording()
            }
        }
    }

    override fun onUserJoined(roomId: String?, uid: String, audio: Int, video: Int) {
        super.onUserJoined(roomId, uid, audio, video)
    }

    override fun onStreamUpdated(roomId: String, stream: String?, mode: Int, type: Int, publish: Int) {
        super.onStreamUpdated(roomId, stream, mode, type, publish)
    }

    override fun onRoomEntered(roomId: String, stream: String?) {
        super.onRoomEntered(roomId, stream)
    }

    override fun onRoomLeft(roomId: String, stream: String?) {
    }

    override fun onEngineReleased() {
        reportLinkMicPushData()
    }

    override fun onRoomQualityChanged(roomId: String, txQuality: Int, rxQuality: Int) {
        super.onRoomQualityChanged(roomId, txQuality, rxQuality)
    }

    override fun onEngineStopped() {
    }

    override fun onEngineHandlerSet(roomId: String, rtcStats: IClassroomOnerEngineHandler.RtcStats?) {
        super.onEngineHandlerSet(roomId, rtcStats)
    }

    override fun onStreamSwitched(roomId: String, stream: String?) {
    }

    override fun onSelfOnMic() {
        netOperator.reset()
    }

    /**
     * Runs only in SPEECH mode while no report is pending. It checks whether the account appears
     * in the sorted list and reports that together with the receipt time.
     */
    override fun onSortedUsersChanged(receiveTimestamp: Long, sortList: List<OnMicListener.UserOnMicInfo>) {
        if (lastReportTimeMs == 0L) {
            if (linkType == LinkType.SPEECH) {
                var isOnMicUserList = false
                for (onMicUser in sortList) {
                    if (onMicUser.uid == ClassroomConfig.requireConfig().accountInfo.userId()) {
                        isOnMicUserList = true
                        break
                    }
                }

                reportSignalReceive(receiveTimestamp, isOnMicUserList)
            }
        }
    }
}
