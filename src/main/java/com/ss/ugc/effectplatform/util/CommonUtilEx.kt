/*
 * Decodes a byte array to a String, using US-ASCII for ContentEncoding.Ascii and UTF-8 for every
 * other encoding.
 */
package com.ss.ugc.effectplatform.util

import belvanex.foundation.io.file.ContentEncoding
import java.nio.charset.Charset

fun ByteArray.convertToEncoding(contentEncoding: ContentEncoding): String {
    val charset: Charset =
        when (contentEncoding) {
            ContentEncoding.Ascii -> Charsets.US_ASCII
            else -> Charsets.UTF_8
        }
    return String(this, charset)
}
