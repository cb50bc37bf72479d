/*
 * Replaces the clipboard's primary clip with the ClipData captured at construction, applying it
 * only when the closure is invoked.
 */
package com.bytedance.bpea.entry.api.clipboard

import android.content.ClipData
import android.content.ClipboardManager

internal class ClipboardEntryCompanionSetPrimaryClipClosure(private val manager: ClipboardManager, private val clipData: ClipData) : () -> Unit {
    override fun invoke() {
        manager.setPrimaryClip(clipData)
    }
}
