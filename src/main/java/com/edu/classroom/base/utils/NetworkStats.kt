package com.edu.classroom.base.utils

/**
 * The latest network qualities the RTC engine reported, added to the monitor reports.
 */
object NetworkStats {
    @Volatile
    private var txQuality = -1

    @Volatile
    private var rxQuality = -1

    /** No HTTP round-trip time is measured by the network stack here. */
    fun hasHttpRtt() = false

    fun httpRtt() = -1

    fun hasTxQuality() = txQuality >= 0

    fun txQuality() = txQuality

    fun hasRxQuality() = rxQuality >= 0

    fun rxQuality() = rxQuality

    fun updateTxQuality(quality: Int) {
        txQuality = quality
    }

    fun updateRxQuality(quality: Int) {
        rxQuality = quality
    }
}
