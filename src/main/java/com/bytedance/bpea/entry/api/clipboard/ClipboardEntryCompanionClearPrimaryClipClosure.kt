/*
 * Wraps clearing the primary clip of the captured ClipboardManager as a deferred call.
 */
package com.bytedance.bpea.entry.api.clipboard

import android.content.ClipboardManager

internal class ClipboardEntryCompanionClearPrimaryClipClosure(private val manager: ClipboardManager) : () -> Unit {
    override fun invoke() {
        manager.clearPrimaryClip()
    }
}
