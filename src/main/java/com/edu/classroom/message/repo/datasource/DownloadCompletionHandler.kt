/*
 * Runs with the Long that onCompleted passes when the parse-and-persist stream ends. It completes
 * the emitter unless the batch checker already did, then marks the room or self messages as
 * downloaded. It reports the Long to SdkMonitor and passes the updated playback info to impl.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.playback.PlaybackLogs
import io.reactivex.b
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

internal class DownloadCompletionHandler(
    private val subscription: ParseAndPersistSubscription,
    private val completed: AtomicReference<Boolean?>,
    private val emitter: b
) : (Long) -> Unit {

    override fun invoke(it: Long) {
        // This handler does not set the completed flag itself; it only avoids a second completion
        // after BatchTimeoutChecker.
        if (completed.get() != true) {
            emitter.onComplete()
        }
        val downloadFinishMs = it
        // isRoomMessage decides which downloaded flag is set on the shared playbackInfo and which
        // monitor key carries the Long.
        if (subscription.isRoomMessage) {
            subscription.playbackInfo.isRoomMessageDownloaded = true
            JSONObject()
                .put(
                    "playback_message_database_duration",
                    downloadFinishMs
                )
                .run { SdkMonitor.monitorEvent("classroom_playback_service", null, this) }
        } else {
            subscription.playbackInfo.isSelfMessageDownloaded = true
            JSONObject()
                .put(
                    "playback_self_message_database_duration",
                    downloadFinishMs
                )
                .run { SdkMonitor.monitorEvent("classroom_playback_service", null, this) }
        }
        // The flag and save calls come after the downloaded flag is set, so both receive the
        // updated playbackInfo.
        subscription.impl.flagPlayback(subscription.playbackInfo)
        subscription.impl.saveInfo(subscription.playbackInfo)
        PlaybackLogs.i("playback messages download finish completely: $it")
    }
}
