package com.edu.classroom.follow

/**
 * Error callback that acts only while the recorder is running: it triggers a volume check, then
 * disposes the read subscription when auto-resume is off.
 */
internal class AudioFollowManagerStartRecordClosure11(
        private val manager: AudioFollowManager
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (!manager.isRecorderRunning()) return
        manager.onVolumeCheck(true)
        if (!manager.isAutoResume) {
            manager.readDisposable?.dispose()
        }
    }
}
