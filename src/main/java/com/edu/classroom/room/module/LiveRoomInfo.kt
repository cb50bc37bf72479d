/*
 * Bundles what a live room needs: room, channel and RTC configs, FSM, user and group state,
 * dual-stream and resolution settings, external and deputy-room RTC configs, RTC rules and a
 * config snapshot.
 */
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

data class LiveRoomInfo(
    @get:JvmName("roomInfo") val roomInfo: RoomInfo,
    @get:JvmName("channelConfig") val channelConfig: ChannelConfig,
    val rtcConfig: RtcConfig,
    @get:JvmName("fsm") val fsm: Fsm,
    @get:JvmName("userState") val userState: UserState?,
    val groupState: GroupState?,
    val dualStreamConfig: DualStreamConfig?,
    val streamConfig: StreamResolutionConfig?,
    val externalRtcConfigs: List<RtcConfig>,
    val rtcConfRules: List<RtcConfRule>,
    val deputyRooms: List<RtcConfig>,
    @get:JvmName("userInfo") val userInfo: RoomUserBaseInfo?,
    val classroomConfig: ConfigSnapshot?
) : RoomModuleState {
    // the Java interfaces' getters, answered from the properties
    override fun getRoomInfo() = roomInfo
    override fun getChannelConfig() = channelConfig
    override fun getFsm() = fsm
    override fun getUserState() = userState
    override fun getUserInfo() = userInfo
    /**
     * The config getter returns classroomConfig, the one property whose name differs from its
     * getter.
     */
    override fun getConfig() = classroomConfig
}
