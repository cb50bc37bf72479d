/*
 * Stateless helpers for courseware page files: pick a MIME type by URL suffix, decode a FileLayout
 * from protobuf bytes, and test a layout for any non-zero margin. Both layout methods accept null,
 * so a decode result can go straight into the margin check.
 */
package com.edu.classroom.courseware.api.provider.keynote

import edu.drariza.page.FileLayout
import okio.ByteString

object KeynoteHelper {
    /**
     * Suffix checks are case-sensitive and run in order, so "a.JPG" or "x.png?v=1" gets the same
     * result as an unknown type.
     */
    fun getMimeType(url: String?): String? {
        return if (url == null) {
            ""
        } else if (url.endsWith(".css")) {
            "text/css"
        } else if (url.endsWith(".gif")) {
            "image/gif"
        } else if (url.endsWith(".htm") || url.endsWith(".html")) {
            "text/html"
        } else if (url.endsWith(".ico")) {
            "image/x-icon"
        } else if (url.endsWith(".js")) {
            "application/x-javascript"
        } else if (url.endsWith(".json")) {
            "application/json"
        } else if (url.endsWith(".jpeg") || url.endsWith(".jpg")) {
            "image/jpeg"
        } else if (url.endsWith(".mp3")) {
            "audio/mpeg"
        } else if (url.endsWith(".mpeg")) {
            "video/mpeg"
        } else if (url.endsWith(".png")) {
            "image/png"
        } else if (url.endsWith(".svg")) {
            "image/svg+xml"
        } else if (url.endsWith(".ttf")) {
            "font/ttf"
        } else if (url.endsWith(".woff")) {
            "font/woff"
        } else {
            ""
        }
    }

    fun decodeLayout(data: ByteString?): FileLayout? {
        return if (data != null) {
            // Any decode failure becomes null, so malformed and absent data look alike to callers.
            try {
                FileLayout.ADAPTER.decode(data)
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
    }

    fun hasNonZeroMargin(layout: FileLayout?): Boolean {
        return layout?.let { it.left != 0F || it.top != 0F || it.right != 0F || it.bottom != 0F } ?: false
    }
}
