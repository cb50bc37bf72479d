/*
 * Takes the sign field out of an Fsm message as raw data. That raw field then becomes a
 * SignFieldData that holds only the field's status.
 */
package com.edu.classroom.signin.decoder

import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import com.edu.classroom.signin.data.SignFieldData
import edu.drariza.common.Fsm
import javax.inject.Inject

class SignFsmFieldDecoder @Inject constructor(): FsmStateFactory<SignFieldData, CommonFieldRawData> {

    override fun createDefinition(fsmMessage: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsmMessage.sign)
    }

    override fun createState(definition: StateCondition): SignFieldData {
        // Any other StateCondition type throws ClassCastException here; it never yields a null or
        // default state.
        if (definition !is CommonFieldRawData) {
            throw ClassCastException("SignFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        return SignFieldData(definition.field.status)
    }

}
