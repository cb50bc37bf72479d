package com.edu.classroom.room.module

import com.edu.classroom.base.config2.ConfigSnapshot
import edu.drariza.common.ChannelConfig
import edu.drariza.common.Fsm
import edu.drariza.common.GroupState
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.UserState
import edu.drariza.common.UserVideoInfo

/**
 * Replay-style room state: unlike PlaybackRoomInfo it implements RoomModuleState, so it carries
 * fsm, channelConfig and nullable user and group state.
 */
data class AIRecordRoomInfo(
    override val roomInfo: RoomInfo,
    override val channelConfig: ChannelConfig,
    val teacherVideoInfo: UserVideoInfo,
    val studentVideoInfos: List<UserVideoInfo>,
    val lastPlayPosition: Int,
    override val fsm: Fsm,
    override val userState: UserState?,
    override val userInfo: RoomUserBaseInfo?,
    val groupState: GroupState?,
    override val classroomConfig: ConfigSnapshot?
) : RoomModuleState
