/*
 * Writes chat debug lines under the chat tag and sends the send-message event.
 */
package com.drariza.scene.chat.log

import android.os.Bundle
import com.drariza.scene.base.log.BaseLog
import com.edu.classroom.base.event.EventListener
import com.edu.classroom.im.api.Operator

/**
 * Logger of the chat panels, and their app-log events.
 */
object ChatLogger : BaseLog("chat") {

    fun log(operator: Operator) {
        // Logs only the operator's class name.
        d("operator: ${operator.javaClass.simpleName}")
    }

    fun logSend(teaLog: EventListener, success: Boolean) {
        val bundle = Bundle().apply {
            // The outcome travels as the string true or false.
            putString("is_success", success.toString())
        }
        teaLog.onEvent("classroom_EP_mobile_send_message", bundle)
    }
}
