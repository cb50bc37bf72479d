/*
 * Sends the Long it receives to SdkMonitor as playback_message_database_duration in a new JSON
 * object under the classroom_playback_service event.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.base.sdkmonitor.SdkMonitor
import org.json.JSONObject

internal object PlaybackMessageDataSourceImplFetchRoomMessagesOldClosure7 : (Long) -> Unit {
    override fun invoke(duration: Long) {
        val roomMessageDownloadFinishedMs = duration
        JSONObject()
            .put(
                "playback_message_database_duration",
                roomMessageDownloadFinishedMs
            )
            .run { SdkMonitor.monitorEvent("classroom_playback_service", null, this) }
    }
}
