/*
 * Turns a system chat item into one line of text. A known event type is formatted with a name;
 * anything else appends the raw content.
 */
package com.drariza.scene.chat.utils

import android.content.Context
import android.text.SpannableStringBuilder
import com.drariza.scene.chat.R
import edu.drariza.chat.ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType
import edu.drariza.chat.ChatItem

/**
 * Text of a system message: who was banned or entered, or the message's own content.
 */
object ChatSpanRenderer {

    fun render(builder: SpannableStringBuilder, item: ChatItem, context: Context) {
        val event = item.rich_text_info?.event_msg
        // The name comes from the event's first listed user if that name is not null, then the
        // sender's non-empty name, then the content, then an empty string.
        val name = event?.uid_list?.firstOrNull()?.user_name
            ?: item.user_info?.user_name?.takeIf { it.isNotEmpty() }
            ?: item.content ?: ""
        // All enter types share one format, as do all exit types; a missing or unlisted event
        // gives null.
        val format = when (event?.event_type) {
            ChatSystemEventType.ChatSystemEventTypeBanUser -> R.string.chat_system_ban_user
            ChatSystemEventType.ChatSystemEventTypeLiftUser -> R.string.chat_system_lift_user
            ChatSystemEventType.ChatSystemEventTypeBanRoom -> R.string.chat_system_ban_room
            ChatSystemEventType.ChatSystemEventTypeLiftRoom -> R.string.chat_system_lift_room
            ChatSystemEventType.ChatSystemEventTypeTeacherEnter,
            ChatSystemEventType.ChatSystemEventTypeAssistTeacherEnter,
            ChatSystemEventType.ChatSystemEventTypeStudentEnter -> R.string.chat_system_enter
            ChatSystemEventType.ChatSystemEventTypeTeacherExit,
            ChatSystemEventType.ChatSystemEventTypeAssistTeacherExit,
            ChatSystemEventType.ChatSystemEventTypeStudentExit -> R.string.chat_system_exit
            else -> null
        }
        // Each format gets the one name as its argument; with no format, null content appends
        // nothing.
        builder.append(if (format == null) item.content ?: "" else context.getString(format, name))
    }
}
