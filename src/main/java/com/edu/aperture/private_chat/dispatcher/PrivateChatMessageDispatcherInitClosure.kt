/*
 * Observer that the dispatcher registers with the FsmManager. It converts each field update into a
 * PrivateChatMessage and passes it to the dispatcher's callback.
 */
package com.edu.aperture.private_chat.dispatcher

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.private_chat.fromFieldStatus
import edu.drariza.stage.PrivateChatData

internal class PrivateChatMessageDispatcherInitClosure(
    private val dispatcher: PrivateChatMessageDispatcher
) : (CommonFieldData<PrivateChatData>?) -> Unit {
    override fun invoke(fieldData: CommonFieldData<PrivateChatData>?) {
        fieldData ?: return
        // Updates whose field status fromFieldStatus cannot map to a PrivateChatStatus are skipped
        // silently, as are null updates.
        val status = fromFieldStatus(fieldData.status) ?: return
        val message = PrivateChatMessage(
            id = fieldData.data.uniq_id,
            status = status,
            senderUid = fieldData.data.initiator?.user_id.orEmpty(),
            receiverUid = fieldData.data.target?.user_id.orEmpty(),
            inviteExpireTimeMs = fieldData.data.invite_expire_time_ms
        )
        dispatcher.callback?.invoke(message)
    }
}
