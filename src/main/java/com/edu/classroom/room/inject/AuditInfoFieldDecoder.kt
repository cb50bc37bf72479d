/*
 * Builds audit-info state from an Fsm snapshot in two steps: createDefinition wraps the Fsm's
 * audit field as CommonFieldRawData, and createState decodes that field's bytes into
 * FsmAuditInfoData, keeping the field's status alongside.
 */
package com.edu.classroom.room.inject

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import edu.drariza.common.FsmAuditInfoData
import javax.inject.Inject

class AuditInfoFieldDecoder @Inject constructor() : FsmStateFactory<CommonFieldData<FsmAuditInfoData>, CommonFieldRawData> {
    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.audit)
    }

    /**
     * Any condition other than CommonFieldRawData throws ClassCastException, and errors raised by
     * the adapter's decode are not caught here, so they reach the caller.
     */
    override fun createState(data: StateCondition): CommonFieldData<FsmAuditInfoData> {
        return when (data) {
            is CommonFieldRawData -> {
                CommonFieldData(FsmAuditInfoData.ADAPTER.decode(data.field.data), data.field.status)
            }
            else -> {
                throw ClassCastException("CloseInfoFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
            }
        }
    }
}
