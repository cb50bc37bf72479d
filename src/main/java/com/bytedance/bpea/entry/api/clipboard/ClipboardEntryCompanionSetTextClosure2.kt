/*
 * Writes text for android.text.ClipboardManager, assigning the captured text on invocation.
 */
package com.bytedance.bpea.entry.api.clipboard

internal class ClipboardEntryCompanionSetTextClosure2(private val manager: android.text.ClipboardManager, private val text: CharSequence) : () -> Unit {
    override fun invoke() {
        manager.text = text
    }
}
