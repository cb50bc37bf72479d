/*
 * Video link-mic settings; enableVideoLink treats flag 1 as enabled.
 */
package com.edu.classroom.base.config2.interactive

import androidx.annotation.Keep

@Keep
data class VideoLinckMicConfig(
        val flag: Int,
        val video_on_mic_limit: Int
)
