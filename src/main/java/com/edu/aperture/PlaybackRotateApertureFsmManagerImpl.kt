/*
 * Playback variant of the rotate aperture manager that ignores incoming room data and instead
 * follows the player through a listener. handleMessage registers the listener and flush
 * unregisters it. On each seek the listener clears the inherited user state and sequence id, sets
 * rotateLiveData, and fetches the student_list message for the seek position, pushing it to the
 * student list service. Playback completion clears the same state without fetching.
 */
package com.edu.aperture

import androidx.lifecycle.MutableLiveData
import com.edu.classroom.MessageSender
import com.edu.classroom.RtcStreamController
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.message.MessageFetcher
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.playback.NoOpPlaybackListener
import com.edu.classroom.playback.log.PlaybackLog
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.user.api.UserStudentListService
import edu.drariza.student.list.StudentListChannelData
import io.reactivex.Completable
import kotlinx.coroutines.launch
import javax.inject.Inject

@ClassroomScope
class PlaybackRotateApertureFsmManagerImpl @Inject constructor(
    fsmManager: FsmManager,
    apertureProvider: RtcStreamController,
    userInfoManager: UserStudentListService,
    messageMergeManager: MessageSender
) : RotateApertureFsmManagerImpl(fsmManager, apertureProvider, userInfoManager, messageMergeManager) {

    @Inject
    lateinit var playerHandler: PlaybackListener

    @Inject
    lateinit var messageProvider: MessageFetcher

    // Set to true on each seek, when the rotate state starts over
    val rotateLiveData = MutableLiveData<Boolean>()

    // Start offset of the current video, added to the seek time when fetching messages
    private var playbackOffset: Long = 0

    private val playStatusListener = PlaybackStatusListener(userInfoManager)

    private inner class PlaybackStatusListener(private val userInfoManager: UserStudentListService) :
        NoOpPlaybackListener() {
        override fun onVideoStarted(
            teacherId: String,
            partId: Int,
            duration: Long
        ) {
            // Stores the duration argument unchanged and overwrites it on every video start, so a
            // seek adds the value from the latest start, or 0 before any start.
            playbackOffset = duration
        }

        override fun onProgressUpdate(isSeek: Boolean, time: Long) {
            if (isSeek) {
                PlaybackLog.INSTANCE.info("rotate playStatusListener onSeek success")
                // Reset happens synchronously, before the asynchronous fetch below delivers the
                // list for the new position.
                lastUserState.clear()
                lastSeqId = 0
                // LiveData.setValue must run on the main thread, so this callback has to arrive
                // there.
                rotateLiveData.value = true
                // Example: after onVideoStarted with duration 120000, a seek to 5000 fetches at
                // 125000.
                launch {
                    try {
                        val studentListChannelData =
                            messageProvider.fetchMessage(
                                "student_list",
                                time + playbackOffset
                            ) as StudentListChannelData?
                        studentListChannelData?.let { userInfoManager.onStudentListPush(it) }
                        PlaybackLog.INSTANCE.info("now rotate seek : $studentListChannelData")
                    } catch (e: Exception) {
                        PlaybackLog.INSTANCE.error("student_list message fetch crash e : $e")
                    }
                }
            }
        }

        // Unlike a seek, completion neither sets rotateLiveData nor fetches.
        override fun onComplete() {
            PlaybackLog.INSTANCE.info("rotate playStatusListener onComplete")
            lastUserState.clear()
            lastSeqId = 0
        }
    }

    override fun flush(): Completable {
        playerHandler.onPlaybackExit(playStatusListener)
        return Completable.complete()
    }

    /**
     * The result is not read; the call only attaches the listener to the player.
     */
    override fun handleMessage(result: RoomModuleInfo): Completable {
        playerHandler.onPlaybackEnter(playStatusListener)
        return Completable.complete()
    }


}
