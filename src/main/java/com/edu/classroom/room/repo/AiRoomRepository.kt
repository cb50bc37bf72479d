/*
 * Extends LiveRoomRepository and changes only createRoomInfo, which turns an EnterRoomResponse
 * into the room model for AI record rooms. The override takes the room, channel and recorded
 * teacher and user video info from the response. It then works out how far into the session the
 * client is joining. All of this, together with the FSM, user and group state and the config
 * snapshot, is wrapped into an AIRecordRoomInfo.
 */
package com.edu.classroom.room.repo

import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.room.module.AIRecordRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.room.EnterRoomResponse
import javax.inject.Inject

@ClassroomScope
class AiRoomRepository @Inject constructor(
    retrofit: ServiceLocator,
    source: String
) : LiveRoomRepository(retrofit, source) {

    /**
     * Subtracts a millisecond start time from the NTP-corrected clock and clamps negative results
     * to 0. For example, a start 2,000 ms in the future yields 0, not -2000.
     */
    private fun elapsedMillis(startTsMs: Long): Int {
        val elapsed = NtpClock.currentTimeMillis() - startTsMs
        return if (elapsed < 0L) 0 else elapsed.toInt()
    }

    override fun createRoomInfo(response: EnterRoomResponse, config: ConfigSnapshot?): RoomModuleInfo {
        RoomLogger.INSTANCE.info(" enter AI Room time ${response.room_info.real_begin_ts}")
        val room = response.room_info
        val channel = response.channel_conf
        val teacherVideo = room.ref_record_info.teacher_video_info
        val userVideos = room.ref_record_info.user_video_info_list
        // real_begin_ts is in seconds and is scaled to milliseconds. For example, with a begin
        // time of 1000 s and NtpClock.currentTimeMillis() at 1,005,500 ms, the offset is 5500 ms.
        val startOffsetMs = elapsedMillis(response.room_info.real_begin_ts * 1000)
        return AIRecordRoomInfo(
            room,
            channel,
            teacherVideo,
            userVideos,
            startOffsetMs,
            response.fsm,
            response.user_state,
            response.user_info,
            response.group_state,
            config
        )
    }
}
