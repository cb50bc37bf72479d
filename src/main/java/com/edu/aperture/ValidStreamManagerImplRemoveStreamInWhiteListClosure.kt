/*
 * A function object that drops a uid from the white list and reapplies that uid's flags from the
 * room map.
 */
package com.edu.aperture

import com.edu.classroom.aperture.ApertureLogger

internal class ValidStreamManagerImplRemoveStreamInWhiteListClosure(
    private val manager: ValidStreamManagerImpl,
    private val streamName: String,
    private val roomId: String
) : () -> Unit {
    override fun invoke() {
        manager.whiteListStreams.remove(streamName)
        // Reads roomStreams directly, so no empty map is created, and ext and teacher entries are
        // not consulted. A missing entry makes both flags true.
        val streamInfo = manager.roomStreams[roomId]?.get(streamName)
        manager.rtcManager.subscribeStream(roomId, streamName, streamInfo == null || !streamInfo.pullVideo)
        manager.rtcManager.publishStream(roomId, streamName, streamInfo == null || !streamInfo.pullAudio)
        ApertureLogger.INSTANCE.debug("removeStreamInWhiteList : $streamName")
    }
}
