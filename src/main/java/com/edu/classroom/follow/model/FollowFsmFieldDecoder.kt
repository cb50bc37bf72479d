/*
 * Turns the follow field of an Fsm message into CommonFieldData holding FollowData.
 * createDefinition wraps the raw field, and createState decodes its bytes only while the status is
 * FollowOn.
 */
package com.edu.classroom.follow.model

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.follow.FollowData
import javax.inject.Inject

/**
 * Fsm 字段解析器  用于解析 FollowData 信息
 */
class FollowFsmFieldDecoder @Inject constructor() :
    FsmStateFactory<CommonFieldData<FollowData?>, CommonFieldRawData> {
    override fun createDefinition(fsm: Fsm): CommonFieldRawData {
        val fsmField = fsm.follow
        return CommonFieldRawData(fsmField)
    }

    override fun createState(data: StateCondition): CommonFieldData<FollowData?> {
        if (data !is CommonFieldRawData)
            // Any other StateCondition type is rejected with an exception instead of being cast.
            throw ClassCastException("FollowFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        // For any status other than FollowOn, the payload is not decoded and the data is null, but
        // the status is still passed on.
        return if (data.field.status == FsmField.FieldStatus.FollowOn)
            CommonFieldData(FollowData.ADAPTER.decode(data.field.data), data.field.status)
        else
            CommonFieldData(null, data.field.status)
    }
}
