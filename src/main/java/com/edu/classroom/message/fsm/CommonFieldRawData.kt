/*
 * Wraps one raw FSM field as a condition that matches only another wrapper holding an equal field.
 */
package com.edu.classroom.message.fsm

import edu.drariza.common.FsmField

data class CommonFieldRawData(val field: FsmField) : StateCondition {
    override fun matches(obj: Any?): Boolean = obj != null && obj is CommonFieldRawData && field == obj.field
}
