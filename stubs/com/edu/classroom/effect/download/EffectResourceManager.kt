// Stand-in for the effect SDK's resource loader (outside code: the hand-detection models and their download).
// The effect SDK is not in this build, so it never initialises: no finder handle, and every prefetch fails.
package com.edu.classroom.effect.download

import android.content.Context

class EffectResourceManager {
    val resourceFinderHandle: Long = 0L

    fun initEffectSdk(context: Context): Boolean = false

    fun prefetchHandDetect(callback: EffectResourceCallback) {
        callback.onFailed()
    }
}
