package com.edu.classroom.courseware

import edu.drariza.common.EquipmentFsmField
import com.edu.classroom.message.fsm.CommonFieldData

internal class BaseCoursewareManagerImplCheckVideoModelClosure(
    private val manager: BaseCoursewareManagerImpl
) : (CommonFieldData<EquipmentFsmField>?) -> Unit {
    /**
     * A null field update is dropped here, so handleEquipmentMessage only ever sees non-null data.
     */
    override fun invoke(t: CommonFieldData<EquipmentFsmField>?) {
        t?.let {
            manager.handleEquipmentMessage(it)
        }
    }
}
