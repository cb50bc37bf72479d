/*
 * Turns the fsm's board field into typed board data. createDefinition wraps fsm.board as a
 * CommonFieldRawData, and createState takes that raw value back, decodes its bytes with the
 * BoardData proto adapter and pairs the payload with the field's status.
 */
package com.edu.classroom.board.converter

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.board.BoardData
import edu.drariza.common.Fsm
import javax.inject.Inject

class BoardFsmFieldDecoder @Inject constructor()
    : FsmStateFactory<CommonFieldData<BoardData>, CommonFieldRawData> {
    override fun createState(data: StateCondition): CommonFieldData<BoardData> {
        // Any other kind of StateCondition is rejected before decoding starts.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("AuthFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }

        val fieldData = data.field
        val payload = BoardData.ADAPTER.decode(data.field.data)

        return CommonFieldData(payload, fieldData.status)
    }

    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.board)
    }
}
