/*
 * Turns the raw link_mic field of an Fsm snapshot into LinkMicFieldData in two steps.
 * createDefinition captures the field together with the snapshot's update time. createState later
 * decodes it, so createState must receive what createDefinition produced.
 */
package com.edu.aperture.fieldcodec

import com.edu.aperture.fsmdata.LinkMicFieldData
import com.edu.aperture.fsmdata.LinkMicFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.stage.LinkMicData
import javax.inject.Inject

class LinkMicFsmFieldDecoder @Inject constructor() : FsmStateFactory<LinkMicFieldData, LinkMicFieldRawData> {
    override fun createDefinition(fsm: Fsm): LinkMicFieldRawData {
        return LinkMicFieldRawData(fsm.update_time_ms, fsm.link_mic)
    }

    override fun createState(data: StateCondition): LinkMicFieldData {
        if (data !is LinkMicFieldRawData) {
            throw ClassCastException("LinkMicFsmFieldDecoder: Parameter data should be a LinkMicFieldRawData!")
        }
        // Only the LinkMicOn status has its payload decoded; every other status yields data with a
        // null LinkMicData but keeps the seq_id, update time and status.
        return if (data.field.status != FsmField.FieldStatus.LinkMicOn) {
            LinkMicFieldData(data.field.seq_id, data.updateTimeMs, null, data.field.status)
        } else {
            val linkMicData: LinkMicData? = LinkMicData.ADAPTER.decode(data.field.data)
            LinkMicFieldData(data.field.seq_id, data.updateTimeMs, linkMicData, data.field.status)
        }

    }
}
