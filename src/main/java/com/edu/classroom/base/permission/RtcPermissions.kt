/*
 * Checks both RTC permissions without prompting, logs a warning with each state when either is
 * missing, and returns true only when both are held. With the camera granted and the microphone
 * not, it logs camera=true audio=false and returns false.
 */
package com.edu.classroom.base.permission

import com.edu.classroom.rtc.api.CameraSwitchLogger
import com.edu.classroom.user.api.hasAudioPermissions
import com.edu.classroom.user.api.hasCameraPermission

/**
 * The camera and microphone permissions the room's RTC needs. The classroom screen that holds the activity
 * asks the user for them; without an activity the RTC layer can only check them and log what is missing.
 * Returns whether both are granted.
 */
fun requestRtcPermissions(): Boolean {
    val camera = hasCameraPermission()
    val audio = hasAudioPermissions()
    if (!camera || !audio) {
        CameraSwitchLogger.INSTANCE.w("rtc_permissions_missing camera=$camera audio=$audio")
    }
    return camera && audio
}
