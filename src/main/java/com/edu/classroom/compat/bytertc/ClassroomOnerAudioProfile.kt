/*
 * Audio quality profiles, each carrying an Int code from 0 (default) to 5.
 */
package com.edu.classroom.compat.bytertc

enum class ClassroomOnerAudioProfile(val value: Int) {
    DEFAULT(0x0), //默认配置。
    SPEECH_STANDARD(0x1),
    MUSIC_STANDARD(0x2),
    MUSIC_STANDARD_STEREO(0x3),
    MUSIC_HIGH_QUALITY(0x4),
    MUSIC_HIGH_QUALITY_STEREO(0x5);

    companion object {

    }
}
