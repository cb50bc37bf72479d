/*
 * Counts started activities through the application's lifecycle callbacks; the other callbacks are
 * empty.
 */
package com.edu.classroom.wsagent

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners when the app comes to the foreground (its first activity starts) and goes to
 * the background (its last started activity stops).
 */
class AppLifecycleObserver : Application.ActivityLifecycleCallbacks {
    interface Listener {
        fun onEnterToForeground()

        fun onEnterToBackground()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private var startedCount = 0

    fun register(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        // Example: A starts (0 to 1, foreground), B starts (1 to 2), A stops (2 to 1), B stops (1
        // to 0, background). Moving between activities never fires an event.
        if (startedCount++ == 0) {
            listeners.forEach { it.onEnterToForeground() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The positive check keeps the count from going below zero when a stop arrives for an
        // activity that started before this observer was registered.
        if (startedCount > 0 && --startedCount == 0) {
            listeners.forEach { it.onEnterToBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
