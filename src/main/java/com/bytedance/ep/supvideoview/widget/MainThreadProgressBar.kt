/*
 * A ProgressBar that, when built on another thread, points its private mUiThreadId at the main
 * thread's id by reflection; fixUiThreadId is shared with MainThreadSeekBar.
 */
package com.bytedance.ep.supvideoview.widget

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.widget.ProgressBar

import kotlin.jvm.JvmOverloads

class MainThreadProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ProgressBar(context, attrs, defStyle) {

    init {
        // Created off the main thread: make the bar treat the main thread as its UI thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            fixUiThreadId(this)
        }
    }

    companion object {

        fun fixUiThreadId(progressBar: ProgressBar) {
            val tag = progressBar.javaClass.simpleName
            try {
                // Looked up on ProgressBar, not the runtime class, because getDeclaredField
                // ignores inherited fields.
                val field = ProgressBar::class.java.getDeclaredField(
                    "mUiThreadId"
                )
                field.isAccessible = true
                field[progressBar] = Looper.getMainLooper().thread.id
            } catch (e: Exception) {
                // A missing field or blocked access is only logged, tagged with the runtime class
                // name.
                Log.w(tag, "change mUiThreadId failed", e)
            }
        }
    }
}
