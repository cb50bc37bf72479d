/*
 * Builds close-info state from an Fsm snapshot in two steps: createDefinition wraps the Fsm's
 * close_info field as CommonFieldRawData, and createState decodes that field's bytes into
 * FsmCloseInfoData, keeping the field's status alongside.
 */
package com.edu.classroom.room.inject

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import edu.drariza.common.FsmCloseInfoData
import javax.inject.Inject

class CloseInfoFieldDecoder @Inject constructor() : FsmStateFactory<CommonFieldData<FsmCloseInfoData>, CommonFieldRawData> {
    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.close_info)
    }

    /**
     * Any condition other than CommonFieldRawData throws ClassCastException, and errors raised by
     * the adapter's decode are not caught here, so they reach the caller.
     */
    override fun createState(data: StateCondition): CommonFieldData<FsmCloseInfoData> {
        return when (data) {
            is CommonFieldRawData -> {
                CommonFieldData(FsmCloseInfoData.ADAPTER.decode(data.field.data), data.field.status)
            }
            else -> {
                throw ClassCastException("CloseInfoFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
            }
        }
    }
}
