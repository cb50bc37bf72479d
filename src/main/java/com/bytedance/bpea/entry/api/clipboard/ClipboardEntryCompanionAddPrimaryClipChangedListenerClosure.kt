/*
 * Defers registering a primary-clip change listener on a ClipboardManager; both are captured at
 * construction and used only when invoked.
 */
package com.bytedance.bpea.entry.api.clipboard

import android.content.ClipboardManager

internal class ClipboardEntryCompanionAddPrimaryClipChangedListenerClosure(
    private val manager: ClipboardManager,
    private val listener: ClipboardManager.OnPrimaryClipChangedListener
) : () -> Unit {
    override fun invoke() {
        manager.addPrimaryClipChangedListener(listener)
    }
}
