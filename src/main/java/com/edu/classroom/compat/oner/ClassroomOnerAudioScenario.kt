package com.edu.classroom.compat.oner

/**
 * Each scenario carries an explicit int value from 0x00 to 0x05, so the values stay fixed if
 * entries are reordered.
 */
enum class ClassroomOnerAudioScenario(val value: Int) {
    /**
     * General scenario.
     */
    DEFAULT(0x00),

    /**
     * Entertainment scenario, which supports voice during video chat.
     */
    CHATROOM_ENTERTAINMENT(0x01),

    /**
     * Education scenario, which prioritizes smoothness and stability.
     */
    EDUCATION(0x02),

    /**
     * Live gaming scenario, which enables the gaming external sound card on the device and
     * maintains the volume of audio playback and SDK in the same best state.
     */
    GAME_STREAMING(0x03),

    /**
     * Showroom scenario, which optimizes the audio quality for frequent audio scene changes.
     */
    SHOWROOM(0x04),

    /**
     * Gaming scenario.
     */
    CHATROOM_GAMING(0x05)

    /**
     * The semicolon ends the entry list so that the companion object can follow.
     */
    ;

    /**
     * Empty companion object, kept as a place for members reached through the type name.
     */
    companion object {
    }
}
