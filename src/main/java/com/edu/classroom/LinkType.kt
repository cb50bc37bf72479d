package com.edu.classroom

/**
 * 连麦类型
 */
enum class LinkType {
    // 未知状态
    UNKNOWN,
    // 语音连麦
    PURE_AUDIO,
    // 音视频连麦
    AUDIO_VIDEO,
    // 语音识别连麦
    SPEECH,
}
