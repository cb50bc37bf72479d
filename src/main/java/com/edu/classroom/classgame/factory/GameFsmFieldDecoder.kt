/*
 * Turns an FSM snapshot into game state in two steps. createDefinition wraps fsm.game as raw field
 * data. createState decodes that field's bytes with GameFsmData.ADAPTER and pairs the result with
 * the field's status.
 */
package com.edu.classroom.classgame.factory

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.classgame.GameFsmData
import edu.drariza.common.Fsm
import java.io.IOException
import javax.inject.Inject

class GameFsmFieldDecoder @Inject constructor() :
    FsmStateFactory<CommonFieldData<GameFsmData>, CommonFieldRawData> {

    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(field = fsm.game)
    }

    @Throws(IOException::class)
    override fun createState(data: StateCondition): CommonFieldData<GameFsmData> {
        // Any condition other than CommonFieldRawData ends in a ClassCastException; a decode
        // failure surfaces as the declared IOException.
        return (data as? CommonFieldRawData)?.let {
            CommonFieldData(data = GameFsmData.ADAPTER.decode(it.field.data), status = it.field.status)
        } ?: throw ClassCastException("GameFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
    }
}
