package com.edu.classroom.compat.oner

/**
 * The audio profile.
 */
enum class ClassroomOnerAudioProfile(val value: Int) {
    /**
     * This parameter is not recommended. The SDK processes this type of parameters based on the
     * [ClassroomOnerDefines.ChannelProfile].
     */
    DEFAULT(0x00),

    /**
     * The Speech Standard parameter, which is applicable to scenarios involving speech.
     * * Encoding sample rate: 32 KHz
     * * Encoding audio channel: mono
     * * Average encoding bitrate: 18 Kbps
     */
    SPEECH_STANDARD(0x01),

    /**
     * The Music Standard parameter, which is applicable to the coding of music.
     * * Encoding sample rate: 48 KHz
     * * Encoding audio channel: mono
     * * Average encoding bitrate: 48 Kbps
     */
    MUSIC_STANDARD(0x02),

    /**
     * The Music Standard Stereo parameter, which is applicable to the coding of stereo
     * music.
     * * Encoding sample rate: 48 KHz
     * * Encoding audio channel: dual-channel
     * * Average encoding bitrate: 56 Kbps
     */
    MUSIC_STANDARD_STEREO(0x03),

    /**

     * The Music High Quality parameter, which is applicable to the coding of high-quality
     * music.
     * * Encoding sample rate: 48 kHz
     * * Encoding audio channel: mono
     * * Average encoding bitrate: 128 Kbps
     */
    MUSIC_HIGH_QUALITY(0x04),

    /**
     * The Music High Quality Stereo parameter, which is applicable to the coding of
     * high-quality stereo music.
     * * Encoding sample rate: 48 kHz
     * * Encoding audio channel: dual-channel
     * * Average encoding bitrate: 192 Kbps
     */
    MUSIC_HIGH_QUALITY_STEREO(0x05);

    /**
     * Empty companion object; it only gives the enum a companion so that members can be reached
     * through the type name.
     */
    companion object {

    }
}
