/*
 * Audio link-mic settings, bound by field name; enableAudioLink treats flag 1 as on.
 */
package com.edu.classroom.base.config2.interactive

import androidx.annotation.Keep

@Keep
data class AudioLinkMicConfig(
        val flag: Int,
        val audio_on_mic_limit: Int
)
