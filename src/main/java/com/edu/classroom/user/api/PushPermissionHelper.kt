/*
 * Decides whether the local user can really publish video or audio: the pushed state flags and the
 * Android runtime permissions must all agree. Permissions are checked against the context from
 * ClassroomConfig.requireConfig(), so the config must be set up before any of these functions are
 * called.
 */
package com.edu.classroom.user.api

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.edu.classroom.base.config.ClassroomConfig

import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState

/**
 * `&&` short-circuits, so the permission is only checked when both the push flag and the open flag
 * are true.
 */
fun UserCameraState.enableFinalSelf(): Boolean {
    return enable_push_video && camera_open && hasCameraPermission()
}

fun UserMicrophoneState.enableFinalSelf(): Boolean {
    return enable_push_audio && microphone_open && hasAudioPermissions()
}

fun hasCameraPermission(): Boolean {
    val context = ClassroomConfig.requireConfig().context
    return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}

/**
 * Both permissions are required, and the first one not granted returns false at once.
 */
fun hasAudioPermissions(): Boolean {
    val context = ClassroomConfig.requireConfig().context
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
        != PackageManager.PERMISSION_GRANTED) {
        return false
    }
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        != PackageManager.PERMISSION_GRANTED) {
        return false
    }
    return true
}
