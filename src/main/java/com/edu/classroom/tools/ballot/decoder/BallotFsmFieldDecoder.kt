/*
 * Builds ballot state from a state-machine snapshot in two steps. createDefinition wraps the
 * ballot field of an Fsm in a CommonFieldRawData. createState takes that wrapper, decodes the
 * field's bytes with the BallotFsmData protobuf adapter and keeps the field's status alongside.
 */
package com.edu.classroom.tools.ballot.decoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition

import edu.drariza.ballot.BallotFsmData
import edu.drariza.common.Fsm

import java.io.IOException

import javax.inject.Inject

class BallotFsmFieldDecoder @Inject constructor() :
    FsmStateFactory<CommonFieldData<BallotFsmData>, CommonFieldRawData> {

    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.ballot)
    }

    /**
     * Decode failures are not caught here and reach the caller as the declared IOException.
     */
    @Throws(IOException::class)
    override fun createState(data: StateCondition): CommonFieldData<BallotFsmData> {
        // Input of any other StateCondition type throws instead of being cast.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("BallotFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        val ballotFsmField = data.field
        return CommonFieldData(
            BallotFsmData.ADAPTER.decode(ballotFsmField.data),
            ballotFsmField.status
        )
    }
}
