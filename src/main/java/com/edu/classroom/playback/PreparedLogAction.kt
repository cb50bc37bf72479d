/*
 * Logs that the player is prepared; PlaybackVideoController attaches it through doOnComplete.
 */
package com.edu.classroom.playback

import com.edu.classroom.playback.log.PlaybackLog
import io.reactivex.functions.Action

internal object PreparedLogAction : Action {
    override fun run() {
        PlaybackLog.INSTANCE.i("player prepared")
    }
}
