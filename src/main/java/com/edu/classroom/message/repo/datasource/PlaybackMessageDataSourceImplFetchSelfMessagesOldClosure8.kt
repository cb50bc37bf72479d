/*
 * Sends the Long it receives to SdkMonitor as playback_self_message_database_duration under
 * classroom_playback_service, the same key the self branch of DownloadCompletionHandler uses.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.base.sdkmonitor.SdkMonitor
import org.json.JSONObject

internal object PlaybackMessageDataSourceImplFetchSelfMessagesOldClosure8 : (Long) -> Unit {
    override fun invoke(duration: Long) {
        val selfMessageDownloadFinishedMs = duration
        JSONObject()
            .put(
                "playback_self_message_database_duration",
                selfMessageDownloadFinishedMs
            )
            .run { SdkMonitor.monitorEvent("classroom_playback_service", null, this) }
    }
}
