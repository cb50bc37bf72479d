/*
 * Samples network, courseware download and frame counters and logs their change over each interval
 * as one "schedule_lag" event. collectTask repeats reportLag and a sleep of intervalSeconds until
 * stopped is true, and reportLag builds a Bundle of time bounds plus whichever deltas the two
 * enable flags allow. Every delta helper keeps its previous reading in its own last* field, so the
 * first sample only sets a baseline and later ones report the difference.
 */
package com.edu.classroom.core.lag

import android.net.TrafficStats
import android.os.Bundle
import android.os.Process
import com.edu.classroom.base.clock.ClockOffset
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.thread.NamedThreadFactory
import com.edu.classroom.courseware.api.imagepipeline.CoursewarePipeline
import java.util.concurrent.Executors
import javax.inject.Inject

@ClassroomScope
class LagMonitor @Inject constructor(
        private val frameCollector: LagData) {

    /**
     * Checked before each round; once true, the loop exits after its current sleep.
     */
    private var stopped: Boolean = false
    /**
     * Public flags read on each reportLag; a change applies from the next round.
     */
    var deviceStatsEnabled: Boolean = false
    var frameStatsEnabled: Boolean = false
    private var threadRunning: Boolean = false
    /**
     * Previous readings of each counter; null means no baseline yet, so the next delta is null.
     */
    private var lastKeynoteDownload: Long? = null
    private var lastTotalRx: Long? = null
    private var lastTotalTx: Long? = null
    private var lastMobileRx: Long? = null
    private var lastMobileTx: Long? = null
    private var lastAppRx: Long? = null
    private var lastAppTx: Long? = null
    private var lastWsBytes: Long? = null
    private var lastFrameCount: Long? = null
    /**
     * Seconds between rounds; used both for the sleep and to compute begin_time.
     */
    private var intervalSeconds = 2

    private val executor =
            Executors.newSingleThreadExecutor(NamedThreadFactory("LagMonitor"))

    private val collectTask by lazy {
        object : Runnable {
            override fun run() {
                try {
                    // Each round logs first and sleeps after, so the first event goes out as soon
                    // as the task starts, though its deltas are null because only baselines get
                    // set.
                    while (!stopped) {
                        reportLag()
                        Thread.sleep(intervalSeconds * 1000L)
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } finally {
                    threadRunning = false
                }
            }
        }
    }


    private fun reportLag() {
        val currentTime = NtpClock.currentTimeMillis()
        val params = Bundle()
        // The window is assumed to be the last intervalSeconds before now: with 2 seconds and now
        // = 10000, begin_time is 8000; a late round still reports a 2-second window.
        params.putLong("begin_time", currentTime - intervalSeconds * 1000)
        params.putLong("end_time", currentTime)
        if (deviceStatsEnabled) {
            val totalRx: Long? = getTotalRxDelta()
            val totalTx: Long? = getTotalTxDelta()
            val mobileRx: Long? = getMobileRxDelta()
            val mobileTx: Long? = getMobileTxDelta()
            val appRx: Long? = getAppRxDelta()
            val appTx: Long? = getAppTxDelta()
            // Despite its name this holds the courseware download delta, logged as
            // keynote_download_size.
            val frameCount: Long? = getKeynoteDownloadDelta()
            val wsReceive: Long? = getWsReceiveDelta()

            // A null delta, from a first sample or a failed read, is left out of the Bundle rather
            // than written as 0.
            if (totalRx != null) {
                params.putLong("device_total_receive", totalRx)
            }
            if (totalTx != null) {
                params.putLong("device_total_send", totalTx)
            }
            if (mobileRx != null) {
                params.putLong("device_mobile_receive", mobileRx)
            }
            if (mobileTx != null) {
                params.putLong("device_mobile_send", mobileTx)
            }
            if (appRx != null) {
                params.putLong("app_total_receive", appRx)
            }
            if (appTx != null) {
                params.putLong("app_total_send", appTx)
            }
            if (frameCount != null) {
                params.putLong("keynote_download_size", frameCount)
            }
            if (wsReceive != null) {
                params.putLong("ws_receive", wsReceive)
            }
        }
        if (frameStatsEnabled) {
            val frameCount = getFrameDelta()
            if (frameCount != null) {
                params.putLong("frame_count", frameCount)
            }
        }
        // Logged even when both flags are off, then carrying only begin_time and end_time.
        LagLogger.INSTANCE.info("schedule_lag", params)
    }

    private fun getAppRxDelta(): Long? {
        var appRx: Long? = null
        try {
            // Any exception leaves appRx null, which below both returns null and clears the
            // baseline, so the next good reading only reseeds it.
            appRx = TrafficStats.getUidRxBytes(Process.myUid())
        } catch (e: Exception) {
            //ignore
        }
        return if (lastAppRx != null && appRx != null) {
            // The elvis is there because a mutable property can't be smart-cast; after the check
            // above it takes the stored value. Example: last 1000, now 1500 gives 500 and stores
            // 1500.
            val delta = appRx - (lastAppRx ?: 0)
            lastAppRx = appRx
            delta
        } else {
            lastAppRx = appRx
            null
        }
    }

    private fun getAppTxDelta(): Long? {
        var appTx: Long? = null
        try {
            appTx = TrafficStats.getUidTxBytes(Process.myUid())
        } catch (e: Exception) {
            //ignore
        }
        if (lastAppTx != null && appTx != null) {
            val delta = appTx - (lastAppTx ?: 0)
            lastAppTx = appTx
            return delta
        }

        lastAppTx = appTx
        return null
    }

    /**
     * Same pattern as getAppRxDelta, for mobile-network bytes; a reading of
     * TrafficStats.UNSUPPORTED (-1) on both samples yields 0.
     */
    private fun getMobileRxDelta(): Long? {
        var mobileRX: Long? = null
        try {
            mobileRX = TrafficStats.getMobileRxBytes()
        } catch (e: Exception) {
            //ignore
        }
        if (lastMobileRx != null && mobileRX != null) {
            val delta = mobileRX - (lastMobileRx ?: 0)
            lastMobileRx = mobileRX
            return delta
        }

        lastMobileRx = mobileRX
        return null
    }

    private fun getMobileTxDelta(): Long? {
        var mobileTX: Long? = null
        try {
            mobileTX = TrafficStats.getMobileTxBytes()
        } catch (e: Exception) {
            //ignore
        }
        if (lastMobileTx != null && mobileTX != null) {
            val delta = mobileTX - (lastMobileTx ?: 0)
            lastMobileTx = mobileTX
            return delta
        }

        lastMobileTx = mobileTX
        return null
    }

    private fun getTotalRxDelta(): Long? {
        var totalRX: Long? = null
        try {
            totalRX = TrafficStats.getTotalRxBytes()
        } catch (e: Exception) {
            //ignore
        }
        if (lastTotalRx != null && totalRX != null) {
            val delta = totalRX - (lastTotalRx ?: 0)
            lastTotalRx = totalRX
            return delta
        }

        lastTotalRx = totalRX
        return null
    }

    private fun getTotalTxDelta(): Long? {
        var totalTX: Long? = null
        try {
            totalTX = TrafficStats.getTotalTxBytes()
        } catch (e: Exception) {
            //ignore
        }
        if (lastTotalTx != null && totalTX != null) {
            val delta = totalTX - (lastTotalTx ?: 0)
            lastTotalTx = totalTX
            return delta
        }

        lastTotalTx = totalTX
        return null
    }

    /**
     * frameCollector.getLag() is treated as a running count; there is no try/catch here, so a
     * thrown exception escapes reportLag and ends the loop.
     */
    private fun getFrameDelta(): Long? {
        val frameCount = frameCollector.getLag()
        val lastFrameCount = lastFrameCount
        return if (lastFrameCount == null) {
            this.lastFrameCount = frameCount
            null
        } else {
            val delta = frameCount - lastFrameCount
            this.lastFrameCount = frameCount
            delta
        }
    }

    /**
     * Unlike the TrafficStats helpers, the baseline is never cleared once set, because the read
     * here cannot yield null.
     */
    private fun getKeynoteDownloadDelta(): Long? {
        val keynoteDownloadCount = CoursewarePipeline.downloadCount
        val lastKeynoteDownload = lastKeynoteDownload
        return if (lastKeynoteDownload == null) {
            this.lastKeynoteDownload = keynoteDownloadCount
            null
        } else {
            val delta = keynoteDownloadCount - lastKeynoteDownload
            this.lastKeynoteDownload = keynoteDownloadCount
            delta
        }
    }

    /**
     * Reports the change in ClockOffset.INSTANCE.offset between rounds as ws_receive; the result
     * is negative whenever that value went down.
     */
    private fun getWsReceiveDelta(): Long? {
        val offset = ClockOffset.INSTANCE.offset
        val lastWsBytes = lastWsBytes
        return if (lastWsBytes == null) {
            this.lastWsBytes = offset
            null
        } else {
            val delta = offset - lastWsBytes
            this.lastWsBytes = offset
            delta
        }
    }
}
