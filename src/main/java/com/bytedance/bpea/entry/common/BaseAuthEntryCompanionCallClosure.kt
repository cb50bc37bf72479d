/*
 * Invoking this object with any code and message throws a BPEAException carrying both values.
 */
package com.bytedance.bpea.entry.common

import com.bytedance.bpea.basics.BPEAException

internal object BaseAuthEntryCompanionCallClosure : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        throw BPEAException(code, msg)
    }
}
