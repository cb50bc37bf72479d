/*
 * A SeekBar that applies MainThreadProgressBar's thread id fix when it is constructed off the main
 * thread, so both bars share one reflection path.
 */
package com.bytedance.ep.supvideoview.widget

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.widget.SeekBar

import kotlin.jvm.JvmOverloads

class MainThreadSeekBar @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : SeekBar(context, attrs, defStyle) {

    init {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadProgressBar.fixUiThreadId(this)
        }
    }
}
