/*
 * Lazily starts one named HandlerThread on first access and gives every caller the same Handler.
 */
package com.bytedance.ep.i_supplayer

import android.os.Handler
import android.os.HandlerThread

object VideoHandlerThreadCreator {
    val threadHandler: Handler by lazy {
        val thread = HandlerThread("PLAYER_ASYNC_THREAD").apply {
            start()
        }
        Handler(thread.looper)
    }
}
