/*
 * Builds chat state from an Fsm in two steps: createDefinition wraps fsm.chat as
 * CommonFieldRawData, and createState copies that field's status into ChatFieldData.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.im.chatdata.ChatFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import javax.inject.Inject

internal class ChatFsmFieldDecoder @Inject constructor() : FsmStateFactory<ChatFieldData, CommonFieldRawData> {
    override fun createDefinition(fsm: Fsm) = CommonFieldRawData(fsm.chat)

    override fun createState(data: StateCondition): ChatFieldData {
        // Any other StateCondition fails with ClassCastException instead of producing a state.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("ChatFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        return ChatFieldData(data.field.status)
    }
}
