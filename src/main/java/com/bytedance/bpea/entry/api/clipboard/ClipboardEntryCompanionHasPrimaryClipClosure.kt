/*
 * Defers a hasPrimaryClip() query, so the clipboard is consulted only when invoked, not at
 * construction.
 */
package com.bytedance.bpea.entry.api.clipboard

import android.content.ClipboardManager

internal class ClipboardEntryCompanionHasPrimaryClipClosure(private val manager: ClipboardManager) : () -> Boolean {
    override fun invoke(): Boolean {
        return manager.hasPrimaryClip()
    }
}
