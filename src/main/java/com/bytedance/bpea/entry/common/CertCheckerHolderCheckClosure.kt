/*
 * Callback object whose invocation always throws a BPEAException built from the given code and
 * message.
 */
package com.bytedance.bpea.entry.common

import com.bytedance.bpea.basics.BPEAException

internal object CertCheckerHolderCheckClosure : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        throw BPEAException(code, msg)
    }
}
