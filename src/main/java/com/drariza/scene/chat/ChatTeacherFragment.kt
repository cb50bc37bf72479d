/*
 * The same fragment base, likewise with sending switched on.
 */
package com.drariza.scene.chat

/**
 * The chat of the teacher: the room's messages and the teacher's input bar.
 */
class ChatTeacherFragment : AbstractChatFragment() {
    override fun enableSendMessage(): Boolean = true
}
