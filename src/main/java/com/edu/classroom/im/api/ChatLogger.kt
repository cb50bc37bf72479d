/*
 * Writes chat events to the logger tagged chat. Message counts before and after processing go out
 * at debug level. Ban changes, function clicks and send attempts, failures and successes go out as
 * named info events carrying a Bundle of parameters.
 */
package com.edu.classroom.im.api

import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.Logger2
import edu.drariza.chat.ChatItem
import edu.drariza.common.ClientType

object ChatLogger : Logger2("chat") {
    fun logRawMessages(messages: List<ChatItem>) {
        // Only the list size is logged, never the message contents.
        debug("Message before sdk process: ${messages.size}.")
    }

    fun logProcessedMessages(messages: List<ChatItem>) {
        debug("Message after sdk process: ${messages.size}.")
    }

    fun logBanStatus(banStatus: Int) {
        val bundle = Bundle()
        bundle.putInt("ban_status", banStatus)
        info("chat_ban_status_change", bundle)
        // Statuses 1 and 2 also add a student_chat_banned event, but only when the configured
        // client type is the normal student client; any other status logs only the change event.
        if ((banStatus == 1 || banStatus == 2)
            && ClassroomConfig.requireConfig().appProperty.clientType == ClientType.ClientTypeStudentNormal) {
            info("student_chat_banned")
        }
    }

    fun logFunctionClick(function: ChatFunction, enable: Boolean) {
        val bundle = Bundle()
        bundle.putString("im_function_click", function.name)
        bundle.putBoolean("im_function_enable", enable)
        info("event_function_click", bundle)
    }

    fun logSendMessage(content: String) {
        val bundle = Bundle()
        // The full message text goes into the bundle unchanged, and the failure and success logs
        // below do the same.
        bundle.putString("content", content)
        info("send_chat_message", bundle)
    }

    fun logSendMessageFailed(content: String) {
        val bundle = Bundle()
        bundle.putString("content", content)
        info("send_chat_message_failed", bundle)
    }

    fun logSendMessageSuccess(content: String) {
        val bundle = Bundle()
        bundle.putString("content", content)
        info("send_chat_message_success", bundle)
    }
}
