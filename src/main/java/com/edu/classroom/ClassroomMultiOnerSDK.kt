/*
 * Adapts a multi-room RTC engine to the classroom SDK proxy interface. createEngine must run
 * first: it sets the environment mode, builds a multi-room engine with handlers converted from the
 * classroom handler, and selects the live broadcasting profile. Rooms made by createRoom are kept
 * by room ID. Each per-room call looks up its room, converts classroom types through
 * OnerTypeConverter, and returns the room's own result, or -1 when no room exists for that ID.
 */
package com.edu.classroom

import android.content.Context
import com.edu.classroom.compat.ClassroomRoom
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.IMultiRoomOnerSDKProxy
import com.edu.classroom.compat.oner.ClassroomGlobalApiState
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.compat.oner.ClassroomRemoteViewConfig
import com.edu.classroom.compat.oner.ClassroomUserRoomInfo
import com.ss.video.rtc.oner.OnerDefines
import com.ss.video.rtc.oner.OnerEngine
import com.ss.video.rtc.oner.RtcRoom
import com.ss.video.rtc.oner.handler.MultiRoomEngineHandler
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler
import com.ss.video.rtc.oner.multiengine.MultiRoomEngine

class ClassroomMultiOnerSDK : BaseClassroomSDK(), IMultiRoomOnerSDKProxy {

    /**
     * This is lateinit, so calling createRoom or createEngine's cast before the engine is assigned
     * throws.
     */
    override lateinit var onerEngine: OnerEngine

    private var onerHandler: MultiRoomEngineHandler? = null

    private var roomEventHandler: OnerRtcRoomEventHandler? = null

    override fun createEngine(context: Context, appId: String?, handler: IClassroomOnerEngineHandler?, env: ClassroomOnerDefines.EnvironmentMode, local: String?, apiState: ClassroomGlobalApiState): Any {
        OnerEngine.setEnvironmentMode(OnerTypeConverter.toOnerEnvironmentMode(env))
        // If the classroom handler is null, the engine handler and the room event handler are both
        // null.
        onerHandler = handler?.let { OnerTypeConverter.toOnerEngineHandler(it) }

        onerEngine = OnerEngine.createMultiEngine(context, appId, onerHandler)
        onerEngine.setChannelProfile(OnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING)

        roomEventHandler = handler?.let { OnerTypeConverter.toRoomEventHandler(it) }
        (onerEngine as MultiRoomEngine).setOnerRtcRoomEventHandler(roomEventHandler)
        return onerEngine
    }

    /**
     * Keyed by room ID. An entry stays until leaveRoom removes it, and a second createRoom with
     * the same ID replaces the stored room.
     */
    private val rooms = hashMapOf<String, RtcRoom>()

    override fun isEnabled(): Boolean {
        return true
    }

    override fun createRoom(
        roomId: String?,
        userId: String?,
        token: String?
    ): ClassroomRoom? {
        // If any argument is null, nothing is created and the result is null.
        if (userId != null && roomId != null && token != null) {
            val rtcRoom = (onerEngine as MultiRoomEngine).createRtcRoom(userId, roomId, token)
            rooms[roomId] = rtcRoom
            return OnerTypeConverter.toClassroomRoom(rtcRoom)
        }
        return null
    }
    override fun setClientRole(roomId: String, role: ClassroomOnerDefines.ClientRole?): Int {
        // A null role is passed on as null. For example, an unknown roomId gives -1 without
        // touching any room.
        return rooms[roomId]?.setClientRole(role?.let { OnerTypeConverter.toOnerClientRole(it) }) ?: -1
    }

    override fun joinRoom(roomId: String, onerRoomToken: String?): Int {
        return rooms[roomId]?.joinChannel() ?: -1
    }

    override fun leaveRoom(roomId: String) {
        // The room leaves its channel, is destroyed, and is then removed from the map. For an
        // unknown ID, all three steps do nothing.
        rooms[roomId]?.leaveChannel()
        rooms[roomId]?.destroy()
        rooms.remove(roomId)
    }


    override fun setupRemoteVideo(roomId: String, config: ClassroomRemoteViewConfig?): Int {
        return rooms[roomId]?.setupRemoteVideo(
            config?.let { OnerTypeConverter.toOnerRemoteViewConfig(it) }
        ) ?: -1
    }

    override fun muteRemoteAudio(roomId: String, streamId: String?, muted: Boolean): Int {
        return rooms[roomId]?.muteRemoteAudioStream(streamId, muted) ?: -1
    }

    override fun muteAllRemoteAudio(roomId: String, muted: Boolean): Int {
        return rooms[roomId]?.muteAllRemoteAudioStreams(muted) ?: -1
    }

    override fun muteRemoteVideo(roomId: String, streamId: String?, muted: Boolean): Int {
        return rooms[roomId]?.muteRemoteVideoStream(streamId, muted) ?: -1
    }

    override fun muteAllRemoteVideo(roomId: String, muted: Boolean): Int {
        return rooms[roomId]?.muteAllRemoteVideoStreams(muted) ?: -1
    }

    override fun publish(roomId: String): Int {
        return rooms[roomId]?.publish() ?: -1
    }

    override fun unpublish(roomId: String): Int {
        return rooms[roomId]?.unpublish() ?: -1
    }

    override fun setVideoProfile(roomId: String, streamId: String?, profile: Int): Int {
        return 0
    }

    override fun getLocalUserInfo(roomId: String): ClassroomUserRoomInfo? {
        // Falls back to the base class when there is no room for the ID or the room has no local
        // user info.
        return rooms[roomId]?.localUserRoomInfo?.let { OnerTypeConverter.toClassroomUserRoomInfo(it) }
            ?: super.getLocalUserInfo(roomId)
    }
}
