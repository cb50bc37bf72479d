/*
 * Forwards play and pause requests to the injected ClassVideoListener for the current media. Both
 * methods read the shared mediaData, isStarted and canPreload fields and return without effect
 * while any of their conditions fails. A request is only sent when the manager is started, the
 * identifier is non-empty and the media status value is 3. Play additionally requires canPreload.
 */
package com.edu.classroom.classvideo

import android.annotation.SuppressLint
import android.text.TextUtils
import com.edu.classroom.classvideo.api.ClassVideoCallback
import com.edu.classroom.classvideo.api.ClassVideoControl
import com.edu.classroom.classvideo.api.ClassVideoListener
import com.edu.classroom.classvideo.api.FSMMediaData
import com.edu.classroom.di.PlaybackListener
import javax.inject.Inject

/**
 * 视频播放控制的具体实现
 */
@SuppressLint("CheckResult")
internal class VideoManagerImpl @Inject constructor() : ClassVideoControl {

    private val tag = "VideoManagerImpl"

    @Inject
    lateinit var messageHelper: ClassVideoCallback

    @Inject
    lateinit var videoHelper: ClassVideoListener

    @Inject
    lateinit var fsmManager: PlaybackListener

    private var mediaData: FSMMediaData? = null
    private val disposables by lazy { io.reactivex.disposables.CompositeDisposable() }

    private var isStarted: Boolean = false
    private var canPreload = false

    override fun play() {
        // A null mediaData or identifier counts as empty here, so play is a no-op until both are
        // set and isStarted is true.
        if (TextUtils.isEmpty(mediaData?.identifier) || !isStarted) {
            return
        }
        mediaData?.run f@{
            // 3: the media is playing
            if (mediaStatus == 3 && canPreload) {
                identifier?.run {
                    videoHelper.start(this)
                }
            }
        }
    }

    override fun pause() {
        if (TextUtils.isEmpty(mediaData?.identifier) || !isStarted) {
            return
        }
        mediaData?.run f@{
            // Pause checks the same status as play but ignores canPreload, and passes null as the
            // second argument.
            if (mediaStatus == 3) {
                identifier?.run {
                    videoHelper.pause(this, null)
                }
            }
        }
    }
}
