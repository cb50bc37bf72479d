/*
 * Turns the page field of an FSM snapshot into typed page state. createDefinition takes the raw
 * page field out of the Fsm, and createState later decodes that raw field's bytes into PageData,
 * keeping the field's status beside it.
 */
package com.edu.classroom.page.decoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import edu.drariza.page.PageData
import javax.inject.Inject

class PageFsmFieldDecoder @Inject constructor() :
    FsmStateFactory<CommonFieldData<PageData>, CommonFieldRawData> {
    override fun createDefinition(fsm: Fsm): CommonFieldRawData = CommonFieldRawData(fsm.page)

    override fun createState(data: StateCondition): CommonFieldData<PageData> {
        // Only the raw data made by createDefinition can be decoded, so any other StateCondition
        // fails fast.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("PageFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        return CommonFieldData(
            PageData.ADAPTER.decode(data.field.data),
            data.field.status
        )
    }
}
