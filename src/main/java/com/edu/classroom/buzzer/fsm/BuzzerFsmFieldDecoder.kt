/*
 * Turns the buzzer field of a classroom state-machine snapshot into typed state. createDefinition
 * wraps fsm.buzzer as raw data, and createState decodes that raw payload into a
 * BuzzerFSMStatusMessage paired with the field's status.
 */
package com.edu.classroom.buzzer.fsm

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.buzzer.BuzzerFSMStatusMessage
import edu.drariza.common.Fsm
import javax.inject.Inject

class BuzzerFsmFieldDecoder @Inject constructor(): FsmStateFactory<CommonFieldData<BuzzerFSMStatusMessage>, CommonFieldRawData> {
    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.buzzer)
    }

    override fun createState(data: StateCondition): CommonFieldData<BuzzerFSMStatusMessage> {
        if (data is CommonFieldRawData) {
            return CommonFieldData(
                BuzzerFSMStatusMessage.ADAPTER.decode(data.field.data),
                data.field.status)
        }
        // Any other StateCondition subtype is rejected with an exception rather than decoded.
        throw ClassCastException("BuzzerFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
    }
}
