package com.bytedance.ep.i_upload

/**
 * Video facts; duration is in milliseconds, and isValid should gate the other fields.
 */
interface VideoMetadata {
    // 宽 px
    val width: Int
    // 高 px
    val height: Int
    // 时长，单位：ms
    val duration: Int
    // 旋转角度
    val rotation: Int
    // 该类是否有效
    val isValid: Boolean
}
