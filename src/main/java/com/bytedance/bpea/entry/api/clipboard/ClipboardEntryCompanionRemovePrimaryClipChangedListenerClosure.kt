/*
 * Unregisters a primary-clip listener when invoked; removal matches the listener object, so pass
 * the same instance that was registered through the add closure.
 */
package com.bytedance.bpea.entry.api.clipboard

import android.content.ClipboardManager

internal class ClipboardEntryCompanionRemovePrimaryClipChangedListenerClosure(
    private val manager: ClipboardManager,
    private val listener: ClipboardManager.OnPrimaryClipChangedListener
) : () -> Unit {
    override fun invoke() {
        manager.removePrimaryClipChangedListener(listener)
    }
}
