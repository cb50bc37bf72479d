/*
 * State condition that wraps a raw field and its update time, and matches only another instance
 * whose field and update time are both equal.
 */
package com.edu.aperture.fsmdata

import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.FsmField

data class LinkMicFieldRawData(val updateTimeMs: Long, val field: FsmField) : StateCondition {
    override fun matches(obj: Any?): Boolean {
        return obj != null && (obj is LinkMicFieldRawData) && this.field == obj.field && updateTimeMs == obj.updateTimeMs
    }
}
