/*
 * Pairs a page image URL to prefetch with an optional bkUrl.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.e

data class ImagePreloadInfo(
    /**
     * preload url
     */
    val url: String,
    val bkUrl: String?
)
