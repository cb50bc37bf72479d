/*
 * Reads and writes the system clipboard through an implementation picked by OS level. Callers are
 * shielded from failures: any Throwable gives null on read or is dropped on write. That includes
 * the one raised when IMPL has been set to null.
 */
package com.bytedance.ep.utils

import android.annotation.TargetApi
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.text.ClipboardManager
import com.bytedance.bpea.cert.token.TokenCert
import com.bytedance.timon.clipboard.suite.TimonClipboardSuite

object ClipboardCompat {
    /**
     * Chosen when the object loads: from API 11 up the ClipData-based implementation, below it the
     * legacy one; callers may replace it.
     */
    var IMPL: ClipboardImpl? = if (Build.VERSION.SDK_INT >= 11) {
        HoneycombClipboardImpl()
    } else {
        BaseClipboardImpl()
    }

    fun getText(context: Context?, cert: TokenCert): String? {
        if (context == null) {
            return null
        }
        return try {
            IMPL!!.getText(cert, context)
        } catch (e: Throwable) {
            null
        }
    }

    fun setText(
        context: Context?,
        sequence: CharSequence?,
        sequence1: CharSequence?,
        cert: TokenCert
    ) {
        // Nothing is written unless the context and both sequences are non-null.
        if (context == null || sequence == null || sequence1 == null) {
            return
        }
        try {
            IMPL!!.setText(cert, context, sequence, sequence1)
        } catch (e: Throwable) {
            // ignore
        }
    }

    interface ClipboardImpl {
        fun getText(cert: TokenCert, context: Context): String?

        fun setText(cert: TokenCert, context: Context, sequence: CharSequence?, sequence1: CharSequence?)
    }

    class BaseClipboardImpl : ClipboardImpl {
        override fun getText(cert: TokenCert, context: Context): String? {
            @Suppress("DEPRECATION") val sAargh =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            sAargh.text
            return null
        }

        override fun setText(
            cert: TokenCert,
            context: Context,
            sequence: CharSequence?,
            sequence1: CharSequence?
        ) {
            @Suppress("DEPRECATION") val sAargh =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            sAargh.text = sequence1
        }
    }

    class HoneycombClipboardImpl : ClipboardImpl {
        override fun getText(cert: TokenCert, context: Context): String? {
            val ret: String? = null
            // Reads through TimonClipboardSuite with the caller's cert rather than the context; a
            // null result gives null.
            val clipboard = TimonClipboardSuite.i.p(cert, null)
            if (clipboard != null) {
                // Only the first item is read; a clip with no items makes this call throw, which
                // ClipboardCompat.getText turns into null.
                val item = clipboard.getItemAt(0)
                if (item != null) {
                    return item.text.toString()
                }
            }
            return ret
        }

        @TargetApi(11)
        override fun setText(
            cert: TokenCert,
            context: Context,
            sequence: CharSequence?,
            sequence1: CharSequence?
        ) {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            // sequence becomes the clip's label and sequence1 its text.
            val clip = ClipData.newPlainText(sequence, sequence1)
            clipboard.setPrimaryClip(clip)
        }
    }
}
