/*
 * Keeps the latest reported network measures, with -1 meaning nothing reported yet.
 */
package com.edu.classroom.base.utils

/**
 * The latest network quality seen by the classroom: the HTTP round trip and the RTC up- and downlink quality
 * the engine reports. A value is only had once it has been reported.
 */
object NetworkStats {
    /**
     * A reported value of -1 is indistinguishable from no report, so the has* checks return false
     * for it.
     */
    private const val NONE = -1

    /**
     * Each value is volatile, so every thread sees it; the three values are not updated together
     * as one unit.
     */
    @Volatile
    private var httpRtt = NONE.toLong()

    @Volatile
    private var txQuality = NONE

    @Volatile
    private var rxQuality = NONE

    fun updateHttpRtt(rtt: Long) {
        httpRtt = rtt
    }

    fun updateTxQuality(quality: Int) {
        txQuality = quality
    }

    fun updateRxQuality(quality: Int) {
        rxQuality = quality
    }

    fun hasHttpRtt() = httpRtt != NONE.toLong()

    fun hasTxQuality() = txQuality != NONE

    fun hasRxQuality() = rxQuality != NONE

    fun httpRtt() = httpRtt

    fun txQuality() = txQuality

    fun rxQuality() = rxQuality
}
