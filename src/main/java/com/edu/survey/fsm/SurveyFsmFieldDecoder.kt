/*
 * Turns the survey field of a state-machine snapshot into typed survey state in two steps.
 * createDefinition wraps fsm.survey in a CommonFieldRawData, and createState later takes that
 * wrapper back and decodes the payload bytes with the SurveyData ADAPTER, but only while the field
 * status is SurveyOn.
 */
package com.edu.survey.fsm

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.survey.SurveyData
import java.io.IOException
import javax.inject.Inject

class SurveyFsmFieldDecoder @Inject constructor() :
        FsmStateFactory<CommonFieldData<SurveyData>, CommonFieldRawData> {
    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.survey)
    }

    @Throws(IOException::class)
    override fun createState(data: StateCondition): CommonFieldData<SurveyData> {
        // Any other StateCondition type is rejected with ClassCastException, not with the declared
        // IOException.
        if (data is CommonFieldRawData) {
            val field = data.field
            // For every other status the payload is not decoded; the state carries null data and
            // keeps the status.
            return if (field.status == FsmField.FieldStatus.SurveyOn) {
                val surveyData = SurveyData.ADAPTER.decode(field.data)
                CommonFieldData(surveyData, field.status)
            } else {
                // The null-data instance is cast so that it fits the declared return type.
                @Suppress("UNCHECKED_CAST")
                (CommonFieldData(null, field.status) as CommonFieldData<SurveyData>)
            }
        } else throw ClassCastException("SurveyFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
    }
}
