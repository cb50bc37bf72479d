/*
 * Holds the per-user playback view state: the texture view, video info, player and start flag.
 */
package com.edu.classroom.playback

import android.view.TextureView
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.player.ClassroomPlayer

open class ViewInfoData(var uid: String) {

    /**
     * Setting a view also publishes it to videoViewLiveData, so observers get every new view or
     * null.
     */
    var textureView: TextureView? = null
        set(value) {
            // postValue delivers asynchronously on the main thread, so this setter is callable
            // from any thread.
            videoViewLiveData.postValue(value)
            field = value
        }

    var videoInfo: EduVideoInfo? = null
    var isStarted: Boolean = false
    var player: ClassroomPlayer? = null
    val videoViewLiveData by lazy { MutableLiveData<TextureView>() }
    private val errorOccurLiveData by lazy { MutableLiveData<Boolean>() }
}
