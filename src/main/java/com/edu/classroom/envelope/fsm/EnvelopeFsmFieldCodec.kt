/*
 * Converts the envelope field of a generic FSM into typed state in two steps. createDefinition
 * wraps the raw envelope field, and createState decodes its bytes with the EnvelopeFsmData adapter
 * while keeping the field's status alongside.
 */
package com.edu.classroom.envelope.fsm

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import edu.drariza.envelope.EnvelopeFsmData
import javax.inject.Inject

class EnvelopeFsmFieldCodec @Inject constructor() :
    FsmStateFactory<CommonFieldData<EnvelopeFsmData>, CommonFieldRawData> {
    override fun createDefinition(originFsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(originFsm.envelope)
    }

    override fun createState(data: StateCondition): CommonFieldData<EnvelopeFsmData> {
        if (data is CommonFieldRawData) {
            return CommonFieldData(EnvelopeFsmData.ADAPTER.decode(data.field.data), data.field.status)
        } else {
            // Any other StateCondition subtype is rejected with a ClassCastException rather than
            // producing a default state.
            throw ClassCastException("EnvelopeFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
    }
}
