/*
 * Holds one uploaded image's stored URI, file index and optional metadata.
 */
package com.edu.classroom.base.imagex

data class ImageInfo(
        val uri: String = "",
        val fileIndex: Int = 0,
        val metaInfo: ImageMetaInfo? = null
)
