/*
 * Turns the equipment field of an FSM snapshot into typed equipment state. createDefinition wraps
 * the raw field, and createState decodes the field's bytes with the protobuf adapter while keeping
 * the field's status.
 */
package com.edu.classroom.message.fsm

import com.squareup.wire.ProtoAdapter
import edu.drariza.common.EquipmentFsmField
import edu.drariza.common.Fsm
import java.io.IOException
import javax.inject.Inject

class EquipmentFsmFieldDecoder @Inject constructor() :
    FsmStateFactory<CommonFieldData<EquipmentFsmField>, CommonFieldRawData> {


    override fun createDefinition(fsm: Fsm): CommonFieldRawData = CommonFieldRawData(fsm.equipment)

    @Throws(IOException::class)
    override fun createState(data: StateCondition): CommonFieldData<EquipmentFsmField> {
        if (data is CommonFieldRawData) {
            // decode can throw IOException on malformed bytes, and the @Throws declaration passes
            // it on to the caller.
            val adapter: ProtoAdapter<EquipmentFsmField> = EquipmentFsmField.ADAPTER
            return CommonFieldData(
                adapter.decode(data.field.data),
                data.field.status
            )
        } else {
            // Any other StateCondition type is rejected here rather than decoded.
            throw ClassCastException("EquipmentFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
    }
}
