/*
 * Captures a callback and a CheckResult so that invoking this object, or calling launch, hands
 * that same result to the callback.
 */
package com.bytedance.bpea.entry.api.appjump

import com.bytedance.bpea.basics.CheckResult

internal class AppJumpEntryCheckStartActivityAuthUnsafeClosure(
        private val block: (CheckResult) -> Unit,
        private val checkResult: CheckResult
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        block(checkResult)
    }
}
