/*
 * A chat fragment whose only change is switching message sending on.
 */
package com.drariza.scene.chat

/**
 * The chat of a student: the room's messages, and an input bar while the student is not banned.
 */
class ChatStudentFragment : AbstractChatFragment() {
    override fun enableSendMessage(): Boolean = true
}
