/*
 * Reads the captured manager's primary clip when invoked; the result is nullable, so callers must
 * handle an empty clipboard.
 */
package com.bytedance.bpea.entry.api.clipboard

import android.content.ClipData
import android.content.ClipboardManager

internal class ClipboardEntryCompanionGetPrimaryClipClosure(private val manager: ClipboardManager) : () -> ClipData? {
    override fun invoke(): ClipData? {
        return manager.primaryClip
    }
}
