package com.edu.classroom.compat.oner

/**
 * The video coding preference.
 */
enum class ClassroomOnerResolutionStrategy {
    /**
     * 0: Prefer the maintenance of video quality.
     */
    MAINTAIN_QUALITY,
    /**
     * 1: Prefer the maintenance of frame rate. This is applicable to scenarios where frame rate
     * mainly captured from users' faces.
     */
    MAINTAIN_FRAMERATE,
}
