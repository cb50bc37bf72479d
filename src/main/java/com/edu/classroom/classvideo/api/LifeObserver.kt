/*
 * Ties a video controller to a lifecycle owner, calling play on ON_START and pause on ON_STOP.
 * controller is lateinit, so it must be assigned before ON_START arrives or access throws.
 */
package com.edu.classroom.classvideo.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class LifeObserver : LifecycleObserver {

    lateinit var controller: ClassVideoControl

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        controller.play()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        controller.pause()
    }
}
