/*
 * Boolean callback that disposes the manager's read subscription only when auto-resume is on. The
 * Boolean value is ignored, and a null readDisposable is skipped.
 */
package com.edu.classroom.follow

internal class AudioFollowManagerStartRecordClosure10(
        private val manager: AudioFollowManager
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (manager.isAutoResume) {
            manager.readDisposable?.dispose()
        }
    }
}
