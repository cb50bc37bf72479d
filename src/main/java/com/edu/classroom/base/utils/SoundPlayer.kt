/*
 * Plays short raw-resource sounds through one lazily created SoundPool limited to a single stream.
 * The first play of a resource only starts loading it, and the load-complete listener plays it.
 * Later plays reuse the cached sample id and start at once. The pool and the id map are shared
 * singleton state without locking, hence the main-thread requirement.
 */
package com.edu.classroom.base.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Looper
import android.util.SparseIntArray
import androidx.annotation.MainThread
import androidx.annotation.RawRes

/**
 * 系统提示音播放
 *
 */
object SoundPlayer {

    private var soundPool: SoundPool? = null
    /**
     * Maps a raw resource id to a SoundPool sample id. The lookup default of 0 means the resource
     * is not loaded yet.
     */
    private val soundIds = SparseIntArray()

    /**
     * 播放音频，必须在主线程调用
     *
     * @param resId 音频 resId
     */
    @MainThread
    fun play(context: Context?, @RawRes resId: Int, volume: Float) {
        assert(Looper.getMainLooper().thread == Thread.currentThread()) { "play must main thread" }

        try {
            val soundPool =
                this.soundPool ?: (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val attributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                    SoundPool.Builder()
                        .setAudioAttributes(attributes)
                        .setMaxStreams(1)
                        .build()
                } else {
                    // Before Lollipop the legacy constructor is used, with one stream on the music
                    // stream type.
                    SoundPool(1, AudioManager.STREAM_MUSIC, 0)
                }).apply {
                    this@SoundPlayer.soundPool = this
                }

            soundPool?.run {
                val soundId = soundIds[resId, 0]

                if (soundId == 0) {
                    val loadId = load(
                        context,
                        resId, 1
                    )
                    // A load id of 0 means loading failed, so nothing is cached and the next call
                    // tries again.
                    if (loadId > 0) {
                        soundIds.put(resId, loadId)
                        // The pool holds one listener, so this replaces any earlier one. Each
                        // listener plays only its own sample.
                        this.setOnLoadCompleteListener(SoundLoadListener(this, loadId, volume))
                    }
                } else {
                    // Plays at equal left and right volume, with priority 1, no loop (0) and
                    // normal rate (1).
                    this.play(
                        soundId,
                        volume, volume,
                        1,
                        0,
                        1f
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * OnLoadCompleteListener
     *
     */
    private class SoundLoadListener(
        private val pool: SoundPool,
        private val soundId: Int,
        private val volume: Float = 1f
    ) :
        SoundPool.OnLoadCompleteListener {
        override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
            // A status of 0 means the sample loaded successfully.
            if (soundId == sampleId && status == 0) {
                pool.play(
                    soundId,
                    volume, volume,
                    1,
                    0,
                    1f
                )
            }
        }
    }
}
