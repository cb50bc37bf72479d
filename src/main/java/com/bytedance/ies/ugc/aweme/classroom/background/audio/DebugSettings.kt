package com.bytedance.ies.ugc.aweme.classroom.background.audio

/**
 * Fixed values of the background audio service.
 */
object DebugSettings {
    /** The id of the media notification, kept apart from the app's other notifications. */
    const val NOTIFICATION_ID = 0x4d43
}
