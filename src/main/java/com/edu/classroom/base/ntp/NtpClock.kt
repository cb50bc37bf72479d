package com.edu.classroom.base.ntp

import com.edu.classroom.base.clock.ClockOffset

/**
 * The device clock corrected by the offset that NtpInitializer measured (kept in ClockOffset);
 * before a successful sync it is the device clock.
 */
object NtpClock {

    @Volatile
    private var synced = false

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis() + ClockOffset.INSTANCE.offset

    @JvmStatic
    fun isSynced(): Boolean = synced

    internal fun onSynced(offset: Long) {
        ClockOffset.INSTANCE.offset = offset
        synced = true
    }
}
