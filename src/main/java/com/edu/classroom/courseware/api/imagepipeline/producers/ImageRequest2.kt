/*
 * Describes one image to download: its URL and target size, an optional key that replaces
 * URL-based cache naming, and the extension added to that key to name the file on disk.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import com.edu.classroom.courseware.api.imagepipeline.common.Priority

/**
 *coursewaredownloader下载图片的request抽象
 */
open class ImageRequest2(
        /** 图片地址 */
        val url: String,
        val width: Int,
        val height: Int
) {
    /**
     * 自定义的缓存key
     */
    var key: String? = null

    /**
     * module_tag
     */
    var moduleTag: String? = null

    /**
     * 文件扩展名
     */
    var extension: String = ".webp"

    private var priority: Priority = Priority.HIGH

    fun setSource(source: String?) {}

    open fun setPriority(priority: Priority) {
    }

    override fun toString(): String {
        return "request[url:$url, key:$key, moduleTag:$moduleTag]"
    }
}
