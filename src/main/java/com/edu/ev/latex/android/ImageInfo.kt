/*
 * Holds mutable size, margin, scale, URL and fallback URL values for one image, with defaults of
 * 200×200, -1 margins and inline display.
 */
package com.edu.ev.latex.android

data class ImageInfo(
        var width: Int = 200,
        var height: Int = 200,
        var vertical: Int = -1,
        var marginTop: Int = -1,
        var marginBottom: Int = -1,
        var spec: Int = 0,
        val fontSize: Int = 16,
        var scale: Float = 1.0f,
        var imgUrl: String = "",
        val backupImgUrls: MutableList<String> = mutableListOf(),
        var display: DisplayType = DisplayType.INLINE
)
