/*
 * Mutable player state that starts as PlayerOff with an unknown media status.
 */
package com.edu.classroom.classvideo.api

import edu.drariza.classvideo.MediaStatus
import edu.drariza.common.FsmField

data class VideoPlayInfo(
        var playerStatus: FsmField.FieldStatus = FsmField.FieldStatus.PlayerOff,
        var mVideoStatus: MediaStatus = MediaStatus.Status_Unknown
)
