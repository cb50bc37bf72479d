package com.edu.classroom

/**
 * Identifies which kind of classroom state a message carries.
 */
enum class MessageTag {
    // 大班旋转状态消息
    ROTATE,
    // 连麦状态消息
    LINK_MIC,
    // 小班课状态消息
    MINI_GROUP,
    // 隐私模式状态消息
    PRIVACY,
    // 巡课状态消息
    SPECTATOR,
}
