package com.edu.classroom

/**
 * 连麦状态
 */
enum class LinkStatus {
    // 未知状态
    UNKNOWN,
    // 连麦
    OPEN,
    // 未连麦
    CLOSE
}
