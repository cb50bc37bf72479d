/*
 * Re-applies the latest interactive status through onInteractiveStatusChanged. A null result
 * clears lastSeqId. Exceptions are printed and then dropped.
 */
package com.edu.classroom.courseware

import kotlinx.coroutines.CoroutineScope

internal class PlaybackCoursewareManagerImplSyncCurrentStatusMessageClosure(
    private val impl: PlaybackCoursewareManagerImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val interactiveStatus = impl.getLatestInteractiveStatusMessageAsync()
            impl.onInteractiveStatusChanged(interactiveStatus)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
