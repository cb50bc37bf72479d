/*
 * Pairs a value of any type with a field status as a message state that compares by both parts.
 */
package com.edu.classroom.message.fsm

import edu.drariza.common.FsmField

class CommonFieldData<T>(val data: T, val status: FsmField.FieldStatus) : MessageState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CommonFieldData<*> && this.data == other.data && this.status == other.status
    }

    override fun hashCode(): Int {
        // Null data hashes to 0, matching equals, which treats two null data values as equal.
        return (data?.hashCode() ?: 0) * 31 + status.hashCode()
    }

    override fun toString(): String {
        return "CommonFieldData(data=$data, status=$status)"
    }
}
