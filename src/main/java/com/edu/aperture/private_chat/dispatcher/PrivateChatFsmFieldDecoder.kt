/*
 * Factory for the private_chat field. createDefinition wraps the field from an Fsm snapshot, and
 * createState decodes its bytes into PrivateChatData, paired with the field status.
 */
package com.edu.aperture.private_chat.dispatcher

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import edu.drariza.stage.PrivateChatData
import javax.inject.Inject

internal class PrivateChatFsmFieldDecoder @Inject constructor() :
    FsmStateFactory<CommonFieldData<PrivateChatData>, CommonFieldRawData> {
    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.private_chat)
    }

    override fun createState(data: StateCondition): CommonFieldData<PrivateChatData> {
        if (data !is CommonFieldRawData) {
            throw ClassCastException("SaleFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        val privateChatData = PrivateChatData.ADAPTER.decode(data.field.data)
        // Unlike the link-mic decoder, the payload is decoded for every status, and the status is
        // passed on unmapped.
        return CommonFieldData(privateChatData, data.field.status)
    }
}
