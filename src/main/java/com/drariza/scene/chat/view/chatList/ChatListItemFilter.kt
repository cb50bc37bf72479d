/*
 * Decides whether a chat item is shown in the list. Only system items are filtered: student and
 * teacher exit events are hidden, and a lift-user event shows only to the user it names. Every
 * other item is shown.
 */
package com.drariza.scene.chat.view.chatList

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.im.api.ChatItemFilter
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType

class ChatListItemFilter : ChatItemFilter {

    override fun shouldDisplay(item: ChatItem): Boolean {
        when (item.chat_type) {
            ChatItem.ChatType.ChatTypeSystem -> {
                when (
                    item.rich_text_info
                        .event_msg
                        .event_type
                ) {
                    ChatSystemEventType.ChatSystemEventTypeLiftUser -> {
                        // The current account's id is read from the classroom config on each call
                        // and compared with the event's user id.
                        return ClassroomConfig.requireConfig()
                            .accountInfo
                            .userId
                            .invoke() == item.user_info.user_id
                    }
                    ChatSystemEventType.ChatSystemEventTypeStudentExit, ChatSystemEventType.ChatSystemEventTypeTeacherExit -> {
                        return false
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        return true
    }
}
