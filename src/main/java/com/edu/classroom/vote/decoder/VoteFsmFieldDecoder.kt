/*
 * Turns the vote field of an FSM snapshot into typed state in two steps: createDefinition wraps
 * the raw field, and createState later decodes its bytes into VoteData paired with the field's
 * status.
 */
package com.edu.classroom.vote.decoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import edu.drariza.vote.VoteData
import java.io.IOException
import javax.inject.Inject

class VoteFsmFieldDecoder @Inject constructor()
    : FsmStateFactory<CommonFieldData<VoteData>, CommonFieldRawData> {
    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.vote)
    }

    @Throws(IOException::class)
    override fun createState(data: StateCondition): CommonFieldData<VoteData> {
        // Only raw data of the kind createDefinition builds is accepted; any other StateCondition
        // throws ClassCastException.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("VoteFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        // Unlike VoteDecoder, decode errors are not caught here and reach the caller.
        return CommonFieldData(
            VoteData.ADAPTER.decode(data.field.data),
            data.field.status
        )
    }
}
