/*
 * Defers a hasText() check on the android.content ClipboardManager until the closure is invoked.
 */
package com.bytedance.bpea.entry.api.clipboard

import android.content.ClipboardManager

internal class ClipboardEntryCompanionHasTextClosure(private val manager: ClipboardManager) : () -> Boolean {
    override fun invoke(): Boolean {
        return manager.hasText()
    }
}
