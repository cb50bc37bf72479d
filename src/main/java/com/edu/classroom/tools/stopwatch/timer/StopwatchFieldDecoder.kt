/*
 * Turns the stopwatch field of an FSM message into typed stopwatch state. createDefinition wraps
 * fsm.stopwatch in a CommonFieldRawData, and createState decodes that field's bytes with the
 * generated ADAPTER, pairing the decoded data with the field's status.
 */
package com.edu.classroom.tools.stopwatch.timer

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.stopwatch.StopwatchFsmData
import javax.inject.Inject

internal class StopwatchFieldDecoder @Inject constructor() : FsmStateFactory<CommonFieldData<StopwatchFsmData?>, CommonFieldRawData> {

    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.stopwatch)
    }

    override fun createState(data: StateCondition): CommonFieldData<StopwatchFsmData?> {
        // Any other StateCondition is rejected here, before the field is read.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("StopWatchFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }

        // When the status is StopwatchOff, nothing is decoded and the data is null, so callers
        // must check the status or null.
        return if (data.field.status != FsmField.FieldStatus.StopwatchOff) {
            val stopWatchFsmData = StopwatchFsmData.ADAPTER.decode(data.field.data)
            CommonFieldData(stopWatchFsmData, data.field.status)
        } else {
            CommonFieldData(null, data.field.status)
        }
    }
}
