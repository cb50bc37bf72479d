/*
 * Drives a LifeObserver through a real LifecycleRegistry and records the ClassVideoControl calls
 * it makes. Moving to STARTED must give play, and dropping back to CREATED must give pause, in
 * that order.
 */
package com.edu.classroom.classvideo

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.edu.classroom.classvideo.api.ClassVideoControl
import com.edu.classroom.classvideo.api.LifeObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The class video plays while its screen is started and pauses when it stops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LifeObserverTest {
    @Test
    fun videoPlaysOnStartAndPausesOnStop() {
        val calls = mutableListOf<String>()
        val owner = object : LifecycleOwner {
            // The registry starts in INITIALIZED, so no event reaches the observer before the
            // state changes below.
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        owner.registry.addObserver(LifeObserver().apply {
            controller = object : ClassVideoControl {
                override fun pause() { calls += "pause" }
                override fun play() { calls += "play" }
            }
        })
        // From INITIALIZED this dispatches ON_CREATE then ON_START, and the next line dispatches
        // only ON_STOP, because RESUMED is never reached.
        owner.registry.currentState = Lifecycle.State.STARTED
        owner.registry.currentState = Lifecycle.State.CREATED
        assertEquals(listOf("play", "pause"), calls)
    }
}
