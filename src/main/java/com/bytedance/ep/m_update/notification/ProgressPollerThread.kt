/*
 * Background thread that wakes every 1.5 seconds, reads the current and total byte counts from
 * UpdateHelper's apkTracker, and posts a progress message (code 5) with a percentage through
 * sendDelayedMessage. It ends on its own once a stop is requested or the download flag goes false.
 */
package com.bytedance.ep.m_update.notification

import com.bytedance.ep.m_update.UpdateHelper

/**
 * Polls download progress and forwards updates to FSM.
 */
class ProgressPollerThread : Thread() {
    /**
     * Volatile, so a requestStop call from another thread is seen by the polling loop.
     */
    @Volatile
    private var stopRequested = false

    fun requestStop() {
        stopRequested = true
    }

    fun isStopRequested(): Boolean = stopRequested

    override fun run() {
        while (true) {
            try {
                sleep(1500)
            } catch (ignored: Exception) {
                // ignored
            }
            // Locking on the tracker means both byte counts are read under the same monitor as any
            // other code that synchronizes on it.
            synchronized(UpdateHelper.getInstance().apkTracker) {
                // Returning here leaves the monitor and ends the thread, so a stop takes effect up
                // to one sleep interval later.
                if (isStopRequested()) return@run
                if (!UpdateHelper.getInstance().isApkDownloading) return@run
                val curBytes = UpdateHelper.getInstance().apkTracker.curBytes
                val totalBytes = UpdateHelper.getInstance().apkTracker.totalBytes
                // When the total size is unknown (zero or negative), the percentage reported is 1.
                var percent = 1
                if (totalBytes > 0) {
                    // For example, 512 of 1024 bytes gives 50, and 1030 of 1024 gives 100, which
                    // is then capped at 99.
                    percent =
                        (curBytes * 100 / totalBytes).toInt()
                    if (percent > 99) percent = 99
                }
                // 5: progress update message
                UpdateHelper.getInstance().sendDelayedMessage(
                    5,
                    percent,
                    null,
                    0
                )
            }
        }
    }
}
