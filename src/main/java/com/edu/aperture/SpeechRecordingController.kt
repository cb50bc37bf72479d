/*
 * Restarts a local audio recorder whenever link-mic users change under the SPEECH link type. After
 * each start, it hands the recorder's volume LiveData to the inherited listeners. reset and flush
 * only stop the recorder, and handleMessage completes at once without reading the message.
 */
package com.edu.aperture

import com.edu.classroom.LinkType
import com.edu.classroom.OnMicListener
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.stage.OnMicUser
import io.reactivex.Completable
import javax.inject.Inject

@ClassroomScope
class SpeechRecordingController @Inject constructor(
    fsmManager: FsmManager
) : LinkMicStateManager(fsmManager) {

    private val audioRecorder: AudioRecorderManager = AudioRecorderManager()

    /**
     * Stops before starting, so each call restarts recording; the old and new users passed in are
     * not read.
     */
    private fun onSpeechUserChanged(oldUser: OnMicUser?, newUser: OnMicUser?) {
        stopLocalRecorder()
        startLocalRecorder()
    }

    private fun startLocalRecorder() {
        ApertureLogger.INSTANCE.info("startLocalRecorder")
        audioRecorder.startRecorder()
        // The listener collection can hold null entries, and the safe call skips them.
        listeners.forEach {
            it?.onLiveDataUpdated(audioRecorder.volumeLiveData)
        }
    }

    private fun stopLocalRecorder() {
        // Logs only when a recording is running, but stopRecorder is still called in every case.
        if (audioRecorder.isRecording()) {
            ApertureLogger.INSTANCE.info("stopLocalRecorder")
        }
        audioRecorder.stopRecorder()
    }

    override fun reset() {
        super.reset()
        stopLocalRecorder()
    }

    override fun flush(): Completable {
        stopLocalRecorder()
        return Completable.complete()
    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        return Completable.complete()
    }

    override fun onLinkUsersChanged(curLinkType: LinkType, onMicUserList: List<OnMicListener.UserOnMicInfo>) {
        // Other link types are ignored. Each list entry causes one restart, so a list of three
        // entries restarts the recorder three times.
        if (curLinkType == LinkType.SPEECH) {
            onMicUserList.forEach {
                onSpeechUserChanged(it.lastUserInfo, it.curUserInfo)
            }
        }
    }

    override fun onSelfOnMic() {}
}
