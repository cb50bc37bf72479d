/*
 * Preference passed as the strategy argument of IOnerSDKProxy.setVideoResolution.
 */
package com.edu.classroom.compat.bytertc

enum class ClassroomOnerResolutionStrategy {
    /**
     * 尽量保证视频质量
     */
    MAINTAIN_QUALITY,

    /**
     * 尽量保证视频的流畅度
     */
    MAINTAIN_FRAMERATE;
}
