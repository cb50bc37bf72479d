/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss once it reaches an hour.
 */
package com.bytedance.ep.p.util

import java.util.Locale

import kotlin.jvm.JvmStatic

class TimeFormatUtils {
    companion object Formatter {
        @JvmStatic
        fun formatDuration(ms: Long): String {
            // Leftover milliseconds are dropped: 3725999 ms gives 01:02:05, and 65000 ms gives
            // 01:05.
            val msSeconds = ms / 1000
            val seconds = msSeconds % 60
            val minutes = msSeconds / 60 % 60
            val hours = msSeconds / 60 / 60
            return if (0L == hours) {
                String.format(Locale.CHINA, "%02d:%02d", minutes, seconds)
            } else {
                String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)
            }
        }
    }
}
