package com.edu.classroom.playback

import com.edu.classroom.base.player.ClassroomPlayer
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.videomonitor.PlayerMonitor
import io.reactivex.functions.Consumer

/**
 * Routes a player failure to logging, every status listener and the play-fail monitor, then resets
 * the manager's playback state.
 */
internal class PlayerErrorConsumer(
    private val player: ClassroomPlayer,
    private val manager: SyncPlayerVideoManager,
    private val dispatcher: MessageDispatcher
) : Consumer<PlayerException> {
    override fun accept(t: PlayerException) {
        manager.statusLogger.logger.info("error ${t.what}  ${t.extra}")
        // The error is reported once per listener, so with no listeners nothing is sent through
        // reportError.
        manager.statusListeners.forEach {
            manager.statusLogger.reportError(
                t.what,
                player.duration,
                dispatcher.errorReportInfo()
            )
            it.onError(t)
        }
        PlayerMonitor.Defaults.defaultPlayFailMonitorEvent(
            manager.statusLogger,
            t.what,
            manager.isFirstFrameShown,
            ""
        )
        // Runs last so the listeners and the monitor still see the state from before the error.
        manager.resetPlaybackState()
    }
}
