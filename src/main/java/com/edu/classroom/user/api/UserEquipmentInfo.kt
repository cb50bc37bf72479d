/*
 * Holds one user's media equipment state (microphone, camera, beauty mode and stream mode) plus
 * the room id to publish into. Each value is exposed to observers as read-only LiveData. Every
 * setter compares the new value with the cached one, posts to its LiveData only when they differ,
 * and then stores it, so a LiveData holds no value until its first differing set.
 */
package com.edu.classroom.user.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import edu.drariza.common.UserBeautyMode
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.common.UserStreamMode

class UserEquipmentInfo {

    /**
     * Setting the same state twice posts once. Because postValue hands off to the main thread,
     * several changes made before it runs may reach observers as only the last one.
     */
    var microphoneState: UserMicrophoneState? = null
        set(value) {
            if (field != value) {
                audioStateLiveData.postValue(value)
            }
            field = value
        }

    private val audioStateLiveData by lazy { MutableLiveData<UserMicrophoneState>() }

    var cameraState: UserCameraState? = null
        set(value) {
            if (field != value) {
                cameraStateLiveData.postValue(value)
            }
            field = value
        }

    private val cameraStateLiveData by lazy { MutableLiveData<UserCameraState>() }

    /**
     * Beauty and stream modes have no public property. They change only through setBeautyMode and
     * setStreamMode, and can be read only through their LiveData.
     */
    private var beautyMode: UserBeautyMode? = null

    private val beautyModeLiveData by lazy { MutableLiveData<UserBeautyMode>() }

    private var streamMode: UserStreamMode? = null

    private val cameraStreamModeLiveData by lazy { MutableLiveData<UserStreamMode>() }

    var targetPublishRoomId: String = ""
        set(value) {
            if (field != value) {
                targetPublishRoomIdLiveData.postValue(value)
            }
            field = value
        }

    private val targetPublishRoomIdLiveData by lazy { MutableLiveData<String>() }

    fun getAudioStateLiveData(): LiveData<UserMicrophoneState> {
        return audioStateLiveData
    }

    fun getCameraStateLiveData(): LiveData<UserCameraState> {
        return cameraStateLiveData
    }

    fun getBeautyModeLiveData(): LiveData<UserBeautyMode> {
        return beautyModeLiveData
    }

    fun getCameraStreamModeLiveData(): LiveData<UserStreamMode> {
        return cameraStreamModeLiveData
    }

    fun getTargetPublishRoomIdLiveData(): LiveData<String> {
        return targetPublishRoomIdLiveData
    }

    fun setBeautyMode(value: UserBeautyMode?) {
        if (beautyMode != value) {
            beautyModeLiveData.postValue(value)
        }
        beautyMode = value
    }

    fun setStreamMode(value: UserStreamMode?) {
        if (streamMode != value) {
            cameraStreamModeLiveData.postValue(value)
        }
        streamMode = value
    }
}
