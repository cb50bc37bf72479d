/*
 * Logs that the player prepared; it runs when the playlist load completes.
 */
package com.edu.classroom.airecord

import com.edu.classroom.airecord.log.AIRecordLogger
import io.reactivex.functions.Action

internal object PreparedLogAction : Action {
    override fun run() {
        AIRecordLogger.instance.info("player prepared")
    }
}
