package com.bytedance.ep.i_upload

/**
 * Pixel size of a media item; check isValid before using width or height.
 */
interface MediaDimensions {
    // 宽 px
    val width: Int
    // 高 px
    val height: Int

    /**
     * 判断属性是否有效
     */
    val isValid: Boolean
}
