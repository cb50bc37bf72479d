/*
 * Turns the quiz field of an Fsm snapshot into typed state in two steps. First, createDefinition
 * wraps the raw field. Then createState decodes the field's bytes into QuizData and pairs it with
 * the field's status.
 */
package com.edu.classroom.quiz.decoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import edu.drariza.quiz.QuizData
import javax.inject.Inject

class QuizFsmFieldDecoder @Inject constructor() :
    FsmStateFactory<CommonFieldData<QuizData>, CommonFieldRawData> {

    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.quiz)
    }

    override fun createState(data: StateCondition): CommonFieldData<QuizData> {
        // Only a CommonFieldRawData, such as the one createDefinition returns, carries the raw
        // quiz field; any other condition throws a ClassCastException.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("QuizFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        // Errors from the QuizData adapter are not caught here, so a malformed field propagates to
        // the caller.
        return CommonFieldData(
            QuizData.ADAPTER.decode(data.field.data),
            data.field.status
        )
    }

}
