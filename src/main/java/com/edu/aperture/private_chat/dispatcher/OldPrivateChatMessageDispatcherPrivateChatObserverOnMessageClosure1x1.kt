/*
 * Coroutine block that turns the private_chat field of an Fsm snapshot into a PrivateChatMessage.
 * The message's status is chosen by the caller rather than read from the field. The block then
 * hands the message to the callback reached through the handler.
 */
package com.edu.aperture.private_chat.dispatcher

import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.private_chat.PrivateChatStatus
import edu.drariza.common.Fsm
import edu.drariza.stage.PrivateChatData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OldPrivateChatMessageDispatcherPrivateChatObserverOnMessageClosure1x1(
    private val handler: PrivateChatFsmHandler,
    private val message: Fsm,
    private val status: PrivateChatStatus
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Decoding runs in whatever context the calling coroutine uses; only the callback call
        // below switches threads.
        val data = PrivateChatData.ADAPTER.decode(message.private_chat.data)
        val msg = PrivateChatMessage(
            id = data.uniq_id,
            status = status,
            senderUid = data.initiator?.user_id.orEmpty(),
            receiverUid = data.target?.user_id.orEmpty(),
            inviteExpireTimeMs = data.invite_expire_time_ms
        )
        // Deliver the decoded message on the main thread.
        withContext(Dispatchers.Main) {
            handler.dispatcher.callback?.invoke(msg)
        }
    }
}
