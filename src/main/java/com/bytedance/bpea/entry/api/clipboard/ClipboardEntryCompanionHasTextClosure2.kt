/*
 * Runs the same hasText() check, but against the android.text.ClipboardManager type.
 */
package com.bytedance.bpea.entry.api.clipboard

internal class ClipboardEntryCompanionHasTextClosure2(private val manager: android.text.ClipboardManager) : () -> Boolean {
    override fun invoke(): Boolean {
        return manager.hasText()
    }
}
