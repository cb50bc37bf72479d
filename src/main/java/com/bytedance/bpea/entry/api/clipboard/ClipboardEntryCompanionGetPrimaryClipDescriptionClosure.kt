/*
 * Returns the primary clip's description from the captured manager on invocation, without reading
 * the clip contents; null when there is no clip.
 */
package com.bytedance.bpea.entry.api.clipboard

import android.content.ClipDescription
import android.content.ClipboardManager

internal class ClipboardEntryCompanionGetPrimaryClipDescriptionClosure(private val manager: ClipboardManager) : () -> ClipDescription? {
    override fun invoke(): ClipDescription? {
        return manager.primaryClipDescription
    }
}
