/*
 * Carries the room, channel, FSM, user and config state of a recorded AI class, plus the teacher's
 * and students' video info and the position playback last reached.
 */
package com.edu.classroom.room.module

import com.edu.classroom.base.config2.ConfigSnapshot
import edu.drariza.common.ChannelConfig
import edu.drariza.common.Fsm
import edu.drariza.common.GroupState
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.UserState
import edu.drariza.common.UserVideoInfo

data class AIRecordRoomInfo(
    private val roomInfo: RoomInfo,
    private val channelConfig: ChannelConfig,
    val teacherVideoInfo: UserVideoInfo,
    val studentVideoInfos: List<UserVideoInfo>,
    val lastPlayPosition: Int,
    private val fsm: Fsm,
    private val userState: UserState?,
    private val userInfo: RoomUserBaseInfo?,
    val groupState: GroupState?,
    private val config: ConfigSnapshot?
) : RoomModuleState {
    /**
     * These private fields are reached only through the RoomModuleState overrides, each returning
     * its field as stored, nulls included.
     */
    override fun getRoomInfo() = roomInfo
    override fun getChannelConfig() = channelConfig
    override fun getFsm() = fsm
    override fun getUserState() = userState
    override fun getUserInfo() = userInfo
    override fun getConfig() = config
}
