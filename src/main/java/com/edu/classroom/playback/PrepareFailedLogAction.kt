/*
 * Logs a player-preparation failure with its throwable; PlaybackVideoController attaches it
 * through doOnError.
 */
package com.edu.classroom.playback

import com.edu.classroom.playback.log.PlaybackLog
import io.reactivex.functions.Consumer

internal object PrepareFailedLogAction : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        PlaybackLog.INSTANCE.e("player prepare failed", t)
    }
}
