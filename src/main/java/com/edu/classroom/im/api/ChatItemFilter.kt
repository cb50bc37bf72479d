/*
 * Decides which chat items are shown: DEFAULT hides student enter and exit system events, shows
 * lift-user events only to the user they name, and shows everything else.
 */
package com.edu.classroom.im.api

import com.edu.classroom.base.config.ClassroomConfig
import edu.drariza.chat.ChatItem

/**
 * Implementations return true to keep an item visible and false to hide it.
 */
interface ChatItemFilter {
    fun shouldDisplay(item: ChatItem): Boolean

    companion object {
        @JvmField
        val DEFAULT: ChatItemFilter = object : ChatItemFilter {
            override fun shouldDisplay(item: ChatItem): Boolean {
                return when (item.chat_type) {
                    ChatItem.ChatType.ChatTypeSystem -> {
                        when (item.rich_text_info.event_msg.event_type) {
                            ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeStudentEnter -> {
                                false
                            }
                            ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeStudentExit -> {
                                false
                            }
                            ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeLiftUser -> {
                                // Compares the configured account's user id with the item's user
                                // id, so a lift event is shown only to that user; the config is
                                // read again for each such item.
                                ClassroomConfig.requireConfig().accountInfo.userId() == item.user_info.user_id
                            }
                            else -> {
                                // Any other system event type stays visible.
                                true
                            }
                        }
                    }
                    else -> {
                        // Every chat type other than system is always displayed.
                        true
                    }
                }
            }
        }
    }
}
