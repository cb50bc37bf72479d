/*
 * Loads the latest interactive status for playback recovery and passes it to a callback with
 * either the status or the exception. A non-null status also updates the manager's lastSeqId.
 */
package com.edu.classroom.courseware

import edu.drariza.page.InteractiveStatusInfo
import kotlinx.coroutines.CoroutineScope

internal class PlaybackCoursewareManagerImplRecoveryInteractiveStatusClosure(
    private val impl: PlaybackCoursewareManagerImpl,
    private val onLoad: (interaction: InteractiveStatusInfo?, error: Exception?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var interactiveStatus: InteractiveStatusInfo? = null
        try {
            interactiveStatus =
                impl.getLatestInteractiveStatusMessageAsync()
            // A null result leaves the earlier lastSeqId unchanged.
            interactiveStatus?.let { impl.lastSeqId = it.seq_id }
            onLoad(interactiveStatus, null)
        } catch (e: Exception) {
            e.printStackTrace()
            onLoad(null, e)
        }
    }
}
