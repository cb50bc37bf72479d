/*
 * Holds what replaying a class needs: teacher, student and teacher equipment videos, room and own
 * message URLs, chat and board playback, marks and the last play position.
 */
package com.edu.classroom.room.module

import com.edu.classroom.base.config2.ConfigSnapshot
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.playback.ChatPlayback
import edu.drariza.playback.EquipVideoInfo
import edu.drariza.playback.MarkInfo
import edu.drariza.playback.PlaybackMessageBlocksDetail
import edu.drariza.playback.VideoInfo

data class PlaybackRoomInfo(
    private val roomInfo: RoomInfo,
    val teacherVideoInfo: VideoInfo,
    val studentVideoInfos: List<VideoInfo>,
    val teacherExtVideoInfos: List<EquipVideoInfo>,
    val roomMessageUrl: String,
    val selfMessageUrl: String?,
    val chatInfo: ChatPlayback,
    val boardInfo: PlaybackMessageBlocksDetail,
    val lastPlayPosition: Int,
    val markList: List<MarkInfo>,
    private val userInfo: RoomUserBaseInfo?,
    private val config: ConfigSnapshot?
) : RoomModuleInfo {
    /**
     * Unlike the live and AI-record types, this implements RoomModuleInfo with only room, user and
     * config getters.
     */
    override fun getRoomInfo() = roomInfo
    override fun getUserInfo() = userInfo
    override fun getConfig() = config
}
