package com.drariza.scene.teach.log

import android.os.Bundle
import android.text.TextUtils
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.edu.classroom.base.ntp.NtpClock
import edu.drariza.common.RoomInfo

object ClassroomDurationLog {

    /**
     * The enter time relative to the scheduled begin, unit is sec
     */
    private var enterTimestamp = 0L

    /**
     * Log enter event and save the enter time stamp
     */
    fun logEnter(roomInfo: RoomInfo) {
        // Seconds since the scheduled begin. If scheduled_begin_ts is 1000 and now is 1060000 ms,
        // the result is 60. It goes negative when entering early.
        val enterTime = NtpClock.currentTimeMillis() / 1000 - roomInfo.scheduled_begin_ts
        enterTimestamp = enterTime
        val bundle = Bundle().apply {
            putLong("enter_time", enterTime)
        }
        SceneBaseFragment.appLog.onEvent("enter_classroom", bundle)
    }

    /**
     * if the leave type is empty or roomInfo is null, just ignore
     */
    fun logLeave(info: RoomInfo?, leaveType: String) {
        // Nothing is logged, and the saved enter time is kept, when the type is empty or the info
        // is null.
        if (TextUtils.isEmpty(leaveType) || info == null) return
        val leaveTime = NtpClock.currentTimeMillis() / 1000 - info.scheduled_begin_ts
        // A stored value of 0 means no enter was recorded, so the duration reports 0. Entering
        // exactly at the scheduled begin also stores 0 and reads as no entry.
        val duration = if (enterTimestamp == 0L) {
            0L
        } else {
            // For example, entering at 60 and leaving at 360 gives a duration of 300 seconds.
            val value = leaveTime - enterTimestamp
            // reset state of enter
            enterTimestamp = 0
            value
        }
        val bundle = Bundle().apply {
            putLong("leave_time", leaveTime)
            putString("type", leaveType)
            putLong("duration", duration)
        }
        SceneBaseFragment.appLog.onEvent("leave_classroom", bundle)
    }
}
