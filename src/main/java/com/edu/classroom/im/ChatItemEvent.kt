package com.edu.classroom.im

import edu.drariza.chat.ChatItem

/**
 * One chat item to show, and whether this user sent it.
 */
data class ChatItemEvent(val item: ChatItem, val isLocal: Boolean)
