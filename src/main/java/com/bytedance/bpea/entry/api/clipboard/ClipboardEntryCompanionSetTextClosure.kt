/*
 * Writes the captured text to the clipboard through the text property setter when invoked.
 */
package com.bytedance.bpea.entry.api.clipboard

import android.content.ClipboardManager

internal class ClipboardEntryCompanionSetTextClosure(private val manager: ClipboardManager, private val text: CharSequence) : () -> Unit {
    override fun invoke() {
        manager.text = text
    }
}
