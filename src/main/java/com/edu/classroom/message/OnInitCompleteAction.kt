/*
 * Success hook for playback message start-up: logs completion and reports the playback message
 * duration metric with value 0.
 */
package com.edu.classroom.message

import com.edu.classroom.base.sdkmonitor.QualityMonitor
import io.reactivex.functions.Action

internal object OnInitCompleteAction : Action {
    override fun run() {
        MessageLogger.info("PlaybackMessageManager.onEnterRoom.inited")
        QualityMonitor.reportPlaybackMessageDuration(0)
    }
}
