/*
 * Error hook for playback message start-up: logs the failure, then reports the playback message
 * duration metric with value 1, where OnInitCompleteAction reports 0.
 */
package com.edu.classroom.message

import com.edu.classroom.base.sdkmonitor.QualityMonitor
import io.reactivex.functions.Consumer

internal object InitFailConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MessageLogger.error("PlaybackMessageManager.onEnterRoom.initFail", t)
        QualityMonitor.reportPlaybackMessageDuration(1)
    }
}
