/*
 * Process-wide corrected clock: currentTimeMillis adds the stored offset to device time, and sync
 * stores a measured offset and marks it synced. An offset of 595 turns device time 10000 into
 * 10595.
 */
package com.edu.classroom.base.ntp

/**
 * The classroom's clock: the device clock corrected by the offset measured against a time server
 * (see NtpInitializer). Until a measurement succeeds the offset is 0 and isSynced is false.
 */
object NtpClock {
    @Volatile
    private var offsetMs: Long = 0L

    @Volatile
    private var synced: Boolean = false

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis() + offsetMs

    @JvmStatic
    fun isSynced(): Boolean = synced

    internal fun sync(offset: Long) {
        // The offset is written before synced; since both are volatile, a thread that sees
        // isSynced true then reads the new offset.
        offsetMs = offset
        synced = true
    }
}
