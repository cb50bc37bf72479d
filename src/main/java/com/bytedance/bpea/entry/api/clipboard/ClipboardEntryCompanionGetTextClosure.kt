/*
 * Reads the clipboard text through the android.content ClipboardManager's text property each time
 * it is invoked.
 */
package com.bytedance.bpea.entry.api.clipboard

import android.content.ClipboardManager

internal class ClipboardEntryCompanionGetTextClosure(private val manager: ClipboardManager) : () -> CharSequence? {
    override fun invoke(): CharSequence? {
        return manager.text
    }
}
