/*
 * A function object that records a stream in the ext map, applies its flags to RTC, and
 * republishes the LiveData.
 */
package com.edu.aperture

import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.rtc.api.UserStream

internal class ValidStreamManagerImplUpdateExtStreamClosure(
    private val manager: ValidStreamManagerImpl,
    private val userStream: UserStream,
    private val roomId: String
) : () -> Unit {
    override fun invoke() {
        manager.extStreams[userStream.uid] = userStream
        ApertureLogger.INSTANCE.debug("addExtStream : ${manager.extStreams}")
        manager.rtcManager.publishStream(roomId, userStream.uid, !userStream.pullAudio)
        manager.rtcManager.subscribeStream(roomId, userStream.uid, !userStream.pullVideo)
        // Publishing here makes the ext key appear in the LiveData, which updateTeacherStream does
        // not do.
        manager.publishRoomStreams()
    }
}
