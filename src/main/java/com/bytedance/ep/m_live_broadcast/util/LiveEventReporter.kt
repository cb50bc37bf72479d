/*
 * Sends analytics events through AppLogEvent. Each method obtains a builder for a fixed event
 * name, puts its parameters as strings, and sends it right away. Nullable conversation ids are
 * passed through unchanged. Numeric and boolean inputs are converted to text before sending.
 */
package com.bytedance.ep.m_live_broadcast.util

import com.bytedance.ep.analytics.AppLogEvent

object LiveEventReporter {

    /**
     * 直播设置页页面展示
     */
    fun reportSettingsPageShow(fromConversationId: String?, fromConversationType: String?) {
        // Shown when the settings page opens, carrying only the originating conversation.
        with(AppLogEvent.Builder.obtain("live_settings_page_show")) {
            putString("from_conversation_id", fromConversationId)
            putString("from_conversation_type", fromConversationType)
            send()
        }
    }

    /**
     * 直播设置页翻转摄像头点击
     */
    fun reportTurnCameraClick(fromConversationId: String?, fromConversationType: String?) {
        with(AppLogEvent.Builder.obtain("live_settings_turn_camera_click")) {
            putString("from_conversation_id", fromConversationId)
            putString("from_conversation_type", fromConversationType)
            send()
        }
    }

    /**
     * 直播设置页开始直播点击
     */
    fun reportLiveStart(fromConversationId: String?, fromConversationType: String?, roomId: String) {
        // The start-click event carries the room id plus three fixed values, so every start is
        // logged with the same playback, class-mode and screen-mode settings.
        with(AppLogEvent.Builder.obtain("live_start_click")) {
            putString("from_conversation_id", fromConversationId)
            putString("from_conversation_type", fromConversationType)
            putString("room_id", roomId)
            // Sent as the string "0", not a number, like all values here.
            putString("is_playback_saved", "0")
            putString("class_mode", "ask_teacher")
            putString("screen_mode", "portrait_full")
            send()
        }
    }

    /**
     * 直播间内停留时长
     */
    fun reportTeachDuration(
            fromConversationId: String?,
            fromConversationType: String?,
            roomId: String,
            duration: Long
    ) {
        // ClassroomListenerProxy calls this with the room's live_time on close, or with elapsed
        // milliseconds on kick-out.
        with(AppLogEvent.Builder.obtain("live_teach_duration")) {
            putString("from_conversation_id", fromConversationId)
            putString("from_conversation_type", fromConversationType)
            putString("room_id", roomId)
            // The Long is sent as its decimal text, for example 60000 becomes "60000".
            putString("duration", duration.toString())
            send()
        }
    }

    /**
     * 直播间创建结果
     */
    fun reportCreateRoomStatus(
            fromConversationId: String?,
            fromConversationType: String?,
            roomId: String,
            duration: Long,
            isSuccess: Boolean
    ) {
        with(AppLogEvent.Builder.obtain("qos_live_room_create_status")) {
            putString("from_conversation_id", fromConversationId)
            putString("from_conversation_type", fromConversationType)
            putString("room_id", roomId)
            putString("duration", duration.toString())
            // The Boolean becomes "success" or "fail".
            putString("status", if (isSuccess) "success" else "fail")
            send()
        }
    }
}
