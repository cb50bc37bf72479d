package com.edu.classroom.rtc.api

/**
 * 弱网策略
 */
enum class ClassroomOnerStrategy {
    /**
     * 分辨率优先
     */
    MAINTAIN_QUALITY,
    /**
     * 帧率优先
     */
    MAINTAIN_FRAMERATE
}
