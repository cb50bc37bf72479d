/*
 * Implements ASREngine with a running flag. start and stop each change it only on a real
 * transition and log once, so repeated calls in the same direction are no-ops.
 */
package com.edu.classroom.asr

import android.content.Context

/**
 * The classroom's recognition engine. No speech recognition SDK is in the build, so it only keeps
 * whether recognition runs and logs each start and stop.
 */
class ClassroomASRManager : ASREngine {

    var isRunning = false
        private set

    override fun start(context: Context) {
        if (!isRunning) {
            isRunning = true
            ASRLogger.instance.i("asr start")
        }
    }

    override fun stop() {
        if (isRunning) {
            isRunning = false
            ASRLogger.instance.i("asr stop")
        }
    }
}
