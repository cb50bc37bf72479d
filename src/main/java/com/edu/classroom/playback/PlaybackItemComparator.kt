/*
 * Sorts EduVideoInfo items by end time, startTime plus duration, ascending; the shared instance
 * can be reused because the comparator keeps no state.
 */
package com.edu.classroom.playback

import java.util.Comparator

internal class PlaybackItemComparator : Comparator<EduVideoInfo> {
    companion object {
            val instance = PlaybackItemComparator()
        }
    override fun compare(o1: EduVideoInfo, o2: EduVideoInfo): Int {
        // Only the sign of the end-time difference matters: ends of 15 and 14 differ by 1, so the
        // first item sorts after the second.
        return when (o1.startTime + o1.duration - (o2.startTime + o2.duration)) {
            0L -> {
                0
            }
            in 1..Long.MAX_VALUE -> {
                1
            }
            else -> {
                -1
            }
        }
    }
}
