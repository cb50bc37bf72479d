/*
 * Wraps an optional RoomEventListener and runs app-side work for each room event before passing
 * the event on to the wrapped listener. Every override logs the event. Depending on the event, it
 * may also open the live-room end page through SmartRouter, report teaching duration or the
 * enter-room result, show a toast, or persist state in LiveRoomStore. Conversation ids and the
 * bundle's room id are read fresh from the bundle each time. The room id that onRoomEntered
 * persists is the one later enter-result reports use. When the wrapped listener is null,
 * forwarding is skipped and the local work still runs.
 */
package com.bytedance.ep.m_live_broadcast.util

import android.os.Bundle
import com.bytedance.ep.router.RouterUtils
import com.bytedance.ep.m_live_broadcast.R.string as LiveBroadcastStrings
import com.bytedance.ep.uikit.base.ToastUtils
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.log.Logger
import com.bytedance.router.SmartRouter
import com.drariza.scene.teach.RoomCloseInfo
import com.drariza.scene.teach.RoomEventListener
import edu.drariza.common.AuditInfo
import edu.drariza.common.KickOutType
import edu.drariza.common.RoomInfo

class ClassroomListenerProxy(
        private val listener: RoomEventListener?,
        private val bundle: Bundle?
) : RoomEventListener {

    /**
     * Reports only when the bundle carries "room_id". If the bundle or the key is missing, nothing
     * is sent.
     */
    private fun reportDuration(liveTime: Long) {
        roomId?.also {
            LiveEventReporter.reportTeachDuration(fromConversationId, fromConversationType, it, liveTime)
        }
    }

    /**
     * The room id comes from LiveRoomStore rather than the bundle, so it is whatever onRoomEntered
     * last persisted. That value may be "" if no room has been entered yet.
     */
    private fun reportEnterResult(enter: Boolean, errInfo: String?) {
        RoomResultMonitor.reportEnterRoomResult(enter, LiveRoomStore.roomId, errInfo)
    }

    override fun onRoomClosed(room: RoomCloseInfo) {
        Logger.i("log_tag_live_broadcast", "ClassroomListenerProxy.onExit -> Exited room:$room")
        // The end page and the duration report happen only for an actually closed room. The event
        // is forwarded to the wrapped listener either way.
        if (room.is_room_closed) {
            SmartRouter.buildRoute(ContextSupplier.applicationContext, "//live_room/end").run {
                withParam("room_id", room.room_info.room_id)
                withParam("teacher_id", room.room_info.teacher_id)
                // A normal close is never marked illegal, unlike an audit kick-out.
                withParam("is_illegal", false)
                open()
            }
            reportDuration(room.live_time)
        }
        listener?.onRoomClosed(room)
    }

    override fun onShareRoom(room: RoomInfo) {
        Logger.i("log_tag_live_broadcast", "ClassroomListenerProxy.onShare -> Share room:$room")
        // Opens the group-sending schema with the share text formatted from the room id and
        // teacher id. course_id is the bundle value as a string, or null when there is no bundle
        // or no key.
        RouterUtils.jumpToSchema(
            ContextSupplier.applicationContext,
            "im/group_sending",
            mapOf(
                "title" to UiUtils.getString(LiveBroadcastStrings.share_title),
                "message_type" to 10015,
                "message_content" to UiUtils.formatString(LiveBroadcastStrings.share_content, room.room_id, room.teacher_id),
                "course_id" to bundle?.get("course_id")?.toString()
            )
        )
        listener?.onShareRoom(room)
    }

    override fun onAuditInfo(room: RoomInfo, auditInfo: AuditInfo) {
        Logger.i(
            "log_tag_live_broadcast",
            "ClassroomListenerProxy.onReceiveCQC -> Received cqc:[room=$room, auditInfo=$auditInfo]"
        )
        listener?.onAuditInfo(room, auditInfo)
    }

    override fun onError(errCode: Int, errMsg: String) {
        // The failure is recorded before the toast, and before forwarding, so it is reported even
        // if a later step throws.
        reportEnterResult(false, "[errCode=$errCode, errMsg=$errMsg]")
        Logger.e(
            "log_tag_live_broadcast",
            "ClassroomListenerProxy.onEnterFail -> Enter room failed:[errCode=$errCode, errMsg=$errMsg]"
        )
        ToastUtils.showToast(ContextSupplier.applicationContext, LiveBroadcastStrings.enter_room_failed)
        listener?.onError(errCode, errMsg)
    }

    override fun onKickedOut(room: RoomInfo, type: KickOutType) {
        Logger.i(
            "log_tag_live_broadcast",
            "ClassroomListenerProxy.onKickOut -> Kicked out room:[room=$room, type=$type]"
        )
        SmartRouter.buildRoute(ContextSupplier.applicationContext, "//live_room/end").run {
            withParam("room_id", room.room_id)
            withParam("teacher_id", room.teacher_id)
            // is_illegal is true only for KickOutTypeByAudit. Every other kick-out type passes
            // false.
            withParam("is_illegal", type == KickOutType.KickOutTypeByAudit)
            open()
        }
        // Treats scheduled_begin_ts as seconds. For example, a begin of 1,000 s and a current time
        // of 1,060,000 ms gives a duration of 60,000 ms.
        reportDuration(System.currentTimeMillis() - room.scheduled_begin_ts * 1000)
        listener?.onKickedOut(room, type)
    }

    override fun onRoomEntered(room: RoomInfo) {
        // The room id must be stored before reportEnterResult runs, because that method reads it
        // back from LiveRoomStore.
        LiveRoomStore.roomId = room.room_id
        reportEnterResult(true, null)
        Logger.i("log_tag_live_broadcast", "ClassroomListenerProxy.onEnterSuccess -> Enter room succeed:$room")
        listener?.onRoomEntered(room)
    }

    override fun onCameraSwitched(room: RoomInfo, isFrontCamera: Boolean) {
        Logger.i(
            "log_tag_live_broadcast",
            "ClassroomListenerProxy.onCameraSwitch -> Switch camera:[room=$room, isFront=$isFrontCamera]"
        )
        // Persisted so the last camera choice survives beyond this listener.
        LiveRoomStore.isFrontCameraLastUsed = isFrontCamera
        listener?.onCameraSwitched(room, isFrontCamera)
    }

    /**
     * These getters read the bundle on every access and return null when the bundle or the key is
     * absent.
     */
    private val fromConversationId: String? get() = bundle?.getString("from_conversation_id")

    private val fromConversationType: String? get() = bundle?.getString("from_conversation_type")

    private val roomId: String? get() = bundle?.getString("room_id")
}
