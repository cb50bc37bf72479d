/*
 * Logging helpers for private chat that build a Bundle of parameters and hand it to
 * ApertureLogger.i through info, which puts one shared prefix on every event name.
 */
package com.edu.aperture.private_chat

import android.os.Bundle
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.private_chat.PrivateChatMessage

fun ApertureLogger.info(msg: String, params: Bundle?) {
    // For example, msg "mute_audio" is logged as "private_chat_mute_audio".
    i("private_chat_$msg", params)
}

fun ApertureLogger.onDataChange(message: PrivateChatMessage) {
    info("data_change", Bundle().apply {
        putString("sender_id", message.senderUid)
        putString("receiver_id", message.receiverUid)
        putString("seq_id", message.id)
        // The status is logged as its enum ordinal, so reordering PrivateChatStatus changes the
        // logged numbers.
        putInt("status", message.status.ordinal)
        putLong("invite_expire_time_ms", message.inviteExpireTimeMs)
    })
}

fun ApertureLogger.muteAudio(roomId: String, uid: String, mute: Boolean) {
    info("mute_audio", Bundle().apply {
        putString("room_id", roomId)
        putString("uid", uid)
        putBoolean("mute", mute)
    })
}

fun ApertureLogger.banAudio(roomId: String, uid: String, ban: Boolean) {
    info("ban_audio", Bundle().apply {
        putString("room_id", roomId)
        putString("uid", uid)
        putBoolean("ban", ban)
    })
}
