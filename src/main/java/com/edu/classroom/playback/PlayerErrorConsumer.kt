/*
 * Handles a player failure by logging the error code and extra value, telling each status
 * listener, and sending a play-fail monitor event. It then resets the manager's play status.
 */
package com.edu.classroom.playback

import com.edu.classroom.base.player.ClassroomPlayer
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.videomonitor.PlayerMonitor
import io.reactivex.functions.Consumer

internal class PlayerErrorConsumer(
    private val player: ClassroomPlayer,
    private val manager: SyncPlayerVideoManager,
    private val dispatcher: PlaybackViewInfoData
) : Consumer<PlayerException> {
    override fun accept(t: PlayerException) {
        manager.playStatusLogger.logger.info("error ${t.what}  ${t.extra}")
        // reportError runs once for each listener inside this loop, so with no listeners
        // registered no error report is sent.
        manager.statusListeners.forEach {
            manager.playStatusLogger.reportError(
                t.what,
                player.duration,
                dispatcher.errorReportInfo()
            )
            it.onError(t)
        }
        PlayerMonitor.Defaults.defaultPlayFailMonitorEvent(
            manager.playStatusLogger,
            t.what,
            manager.firstFrameShowed,
            ""
        )
        // Runs last, after the listeners and the monitor have read the current state, including
        // firstFrameShowed.
        manager.resetPlayStatus()
    }
}
