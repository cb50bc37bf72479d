/*
 * Converts FsmField.FieldStatus to PrivateChatStatus, mapping each of the three private chat
 * values one to one. Any other value is logged as private_chat_status_error with its numeric value
 * and returns null, so callers must handle null.
 */
package com.edu.classroom.private_chat

import android.os.Bundle
import com.edu.classroom.aperture.ApertureLogger
import edu.drariza.common.FsmField

fun fromFieldStatus(status: FsmField.FieldStatus): PrivateChatStatus? {
    val result = when (status) {
        FsmField.FieldStatus.PrivateChatOpen -> PrivateChatStatus.Open
        FsmField.FieldStatus.PrivateChatClose -> PrivateChatStatus.Close
        FsmField.FieldStatus.PrivateChatInProcess -> PrivateChatStatus.InProgress
        else -> {
            ApertureLogger.INSTANCE.e("private_chat_status_error", bundle = Bundle().apply {
                putInt("status", status.value)
            })
            null
        }
    }
    return result
}
