/*
 * State condition wrapping one raw field, which matches only another instance whose field is
 * equal.
 */
package com.edu.aperture.fsmdata

import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.FsmField

data class StageFieldRawData(val field: FsmField): StateCondition {
    override fun matches(obj: Any?): Boolean {
        return obj != null && (obj is StageFieldRawData) && this.field == obj.field
    }
}
