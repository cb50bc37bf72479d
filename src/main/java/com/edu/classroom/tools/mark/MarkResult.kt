package com.edu.classroom.tools.mark

/**
 * 上传板书接口的结果
 */
data class MarkResult(
    val success: Boolean,
    val markId: String = "",
    val imgUrl: String = "",
    val tips: String = "",
    val time: Long = 0
)
