/*
 * A function object that adds a stream to the manager's white list. It pushes the stream's flags
 * to RTC only when the stream differs from the entry previously in effect for that uid.
 */
package com.edu.aperture

import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.rtc.api.UserStream

internal class ValidStreamManagerImplAddStreamInWhiteListClosure(
    private val manager: ValidStreamManagerImpl,
    private val userStream: UserStream,
    private val roomId: String
) : () -> Unit {
    override fun invoke() {
        // The previous entry is the old white-list entry, or else the room entry, which may create
        // an empty room map. Re-adding an equal stream makes no RTC calls.
        val lastUserStream = manager.whiteListStreams[userStream.uid] ?: manager.getOrCreateRoomStreams(roomId)[userStream.uid]
        manager.whiteListStreams[userStream.uid] = userStream
        ApertureLogger.INSTANCE.debug("addStreamInWhiteList : $userStream , lastUserStream: $lastUserStream")
        if (lastUserStream != userStream) {
            manager.rtcManager.publishStream(roomId, userStream.uid, !userStream.pullAudio)
            manager.rtcManager.subscribeStream(roomId, userStream.uid, !userStream.pullVideo)
        }
    }
}
