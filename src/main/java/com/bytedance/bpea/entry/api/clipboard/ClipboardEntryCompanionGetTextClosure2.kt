/*
 * Reads the clipboard text in the same way, but through the older android.text.ClipboardManager
 * type.
 */
package com.bytedance.bpea.entry.api.clipboard

internal class ClipboardEntryCompanionGetTextClosure2(private val manager: android.text.ClipboardManager) : () -> CharSequence? {
    override fun invoke(): CharSequence? {
        return manager.text
    }
}
