/*
 * Holds one user's RTC state and publishes it to the UI through LiveData. Setting the texture
 * views, offline flag, volume or quality info pushes the value to the matching LiveData.
 * displayTextureView picks the local or remote feed by comparing the stream id with the entity's
 * uid.
 */
package com.edu.classroom.rtc.api

import android.os.Handler
import android.os.Looper
import android.view.TextureView
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig

class RtcUserEntity(private val uid: String) {
    /**
     * 流 id
     */
    var mediaId: String =
        ClassroomConfig.requireConfig().accountInfo.userId.invoke()

    /**
     * 订阅uid列表
     */
    val subscribedUids = hashSetOf<String>()

    /**
     * 本地textureView
     *
     * textureView set的时候不会去滤重
     *
     */
    var localTextureView: TextureView? = null
        set(value) {
            // postValue delivers on the main thread later. If the view is set several times before
            // then, observers see only the last value.
            localTextureViewLiveData.postValue(value)
            field = value
        }

    /**
     * 远端textureView
     */
    private var remoteTextureView: TextureView? = null

    /**
     * 下线
     */
    var offline: Boolean = true
        set(value) {
            // The initial true is never posted, so isUserOfflineLiveData stays empty until the
            // first assignment.
            isUserOfflineLiveData.postValue(value)
            field = value
        }
    val isUserOfflineLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * 本地贴图
     */
    val localTextureViewLiveData by lazy { MutableLiveData<TextureView>() }

    /**
     * 音量
     */
    val volumeLiveData by lazy { MutableLiveData<Int>() }

    /**
     * 网络质量
     */
    val qualityLiveData by lazy { MutableLiveData<Map<String, Map<String, String>>>() }

    /**
     * 远端贴图
     */
    val textureViewLiveData by lazy { MutableLiveData<TextureView>() }

    val displayTextureView: MutableLiveData<TextureView>
        get() = if (mediaId == uid) {
            localTextureViewLiveData
        } else {
            textureViewLiveData
        }

    /**
     * 网络质量
     */
    var qualityInfo: MutableMap<String, MutableMap<String, String>>? = null
        set(value) {
            // Each posted setValue is delivered in order, unlike postValue, which keeps only the
            // last value. The field is stored right away, so the getter returns the new map before
            // observers see it.
            Handler(Looper.getMainLooper()).post {
                qualityLiveData.value = value
            }
            field = value
        }

    /**
     * 设置音量
     */
    fun setVolume(volume: Int) {
        volumeLiveData.postValue(volume)
    }

    /**
     * 设置远端贴图
     */
    fun setRemoteTextureView(textureView: TextureView?) {
        textureViewLiveData.postValue(textureView)
        remoteTextureView = textureView
    }
}
