/*
 * Turns the auth_data field of an Fsm message into typed AuthData state: createDefinition wraps
 * that raw field, and createState decodes the field's data with AuthData.ADAPTER while carrying
 * the field's status over unchanged.
 */
package com.edu.classroom.authorize.fielddecoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.AuthData
import edu.drariza.common.Fsm
import javax.inject.Inject

class AuthFsmFieldDecoder @Inject constructor() : FsmStateFactory<CommonFieldData<AuthData>, CommonFieldRawData> {
    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(field = fsm.auth_data)
    }

    override fun createState(data: StateCondition): CommonFieldData<AuthData> {
        // Any other StateCondition is rejected with a ClassCastException instead of being decoded.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("AuthFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        return CommonFieldData(
                data = AuthData.ADAPTER.decode(data.field.data),
                status = data.field.status
        )
    }
}
