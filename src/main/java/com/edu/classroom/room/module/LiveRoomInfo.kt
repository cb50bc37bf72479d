package com.edu.classroom.room.module

import com.edu.classroom.base.config2.ConfigSnapshot
import edu.drariza.common.ChannelConfig
import edu.drariza.common.DualStreamConfig
import edu.drariza.common.Fsm
import edu.drariza.common.GroupState
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcConfig
import edu.drariza.common.StreamResolutionConfig
import edu.drariza.common.UserState

/**
 * Live room state; the RTC lists may be empty, while dual-stream, stream resolution, group and
 * user fields are nullable and must be checked before use.
 */
data class LiveRoomInfo(
    override val roomInfo: RoomInfo,
    override val channelConfig: ChannelConfig,
    val rtcConfig: RtcConfig,
    override val fsm: Fsm,
    override val userState: UserState?,
    val groupState: GroupState?,
    val dualStreamConfig: DualStreamConfig?,
    val streamConfig: StreamResolutionConfig?,
    val externalRtcConfigs: List<RtcConfig>,
    val rtcConfRules: List<RtcConfRule>,
    val deputyRooms: List<RtcConfig>,
    override val userInfo: RoomUserBaseInfo?,
    override val classroomConfig: ConfigSnapshot?
) : RoomModuleState
