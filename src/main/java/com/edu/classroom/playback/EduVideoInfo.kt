/*
 * Holds one playback video's identity, timing and display options, plus a readiness flag that
 * callers set.
 */
package com.edu.classroom.playback

import com.edu.classroom.base.player.ClassRoomResolution
import com.edu.classroom.base.player.ScalingMode

data class EduVideoInfo(
    val userId: String,
    var vid: String,
    var startTime: Long,
    var duration: Long,
    val playAuthToken: String,
    var tag: IPlaybackVideoProvider.VideoTag? = null,
    var scalingMode: ScalingMode? = ScalingMode.ASPECT_FILL,
    var resolution: ClassRoomResolution? = ClassRoomResolution.Standard
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var ready: Boolean = false
    /**
     * For example, startTime 1000 and duration 500 give 1500.
     */
    val endTime: Long
        get() = startTime + duration
}
