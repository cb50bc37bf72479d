/*
 * Turns the stage field of an Fsm snapshot into StageFieldData: createDefinition wraps the field,
 * and createState decodes its bytes with the generated Stage ADAPTER and pairs them with the
 * field's seq_id.
 */
package com.edu.aperture.fieldcodec

import com.edu.aperture.fsmdata.StageFieldData
import com.edu.aperture.fsmdata.StageFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import edu.drariza.stage.Stage
import javax.inject.Inject

class StageFsmFieldDecoder @Inject constructor() : FsmStateFactory<StageFieldData, StageFieldRawData> {
    override fun createDefinition(fsm: Fsm): StageFieldRawData {
        return StageFieldRawData(fsm.stage)
    }

    override fun createState(data: StateCondition): StageFieldData {
        // Any other StateCondition type is rejected with ClassCastException; unlike the link-mic
        // decoder, the payload is decoded whatever the field status is.
        if (data !is StageFieldRawData) {
            throw ClassCastException("StageFsmFieldDecoder: Parameter data should be a StageFieldRawData!")
        }
        return StageFieldData(data.field.seq_id, Stage.ADAPTER.decode(data.field.data))
    }
}
