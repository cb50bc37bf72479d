/*
 * Round-trips a path string through Uri.parse and returns the Uri's string form.
 */
package com.ss.ugc.effectplatform.util

import android.net.Uri

object UriFormatter {
    fun normalizeUri(filePath: String): String {
        return Uri.parse(filePath).toString()
    }
}
