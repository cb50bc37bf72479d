package com.edu.classroom.base.utils

import android.net.Uri

/**
 * Url helpers of the classroom's web caches.
 */
object UrlUtils {
    /**
     * The last path segment of the url, without query or fragment; "" when the url has no path.
     */
    @JvmStatic
    fun getFileName(url: String): String = Uri.parse(url).lastPathSegment ?: ""

    /**
     * The url without its query and fragment, so two urls of one resource compare equal whatever
     * parameters they carry.
     */
    @JvmStatic
    fun normalize(url: String): String = url.substringBefore('#').substringBefore('?')
}
