/*
 * Invoking it passes the stored CheckResult to the stored block, so the check outcome reaches the
 * callback only on invocation.
 */
package com.bytedance.bpea.entry.api.clipboard

import com.bytedance.bpea.basics.CheckResult

internal class ClipboardEntryCompanionCheckSetTextClosure(
    private val block: (CheckResult) -> Unit,
    private val checkResult: CheckResult
) : () -> Unit {
    override fun invoke() {
        block(checkResult)
    }
}
