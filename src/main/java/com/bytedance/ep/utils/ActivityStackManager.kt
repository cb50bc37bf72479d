/*
 * Tracks live activities in a list ordered by creation, fed by its lifecycle callbacks class:
 * created activities join the end and destroyed ones leave. Every read and write locks the list
 * itself, so callers on any thread see a consistent order.
 */
package com.bytedance.ep.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

/**
 * The app's open activities, oldest first, kept by ActivityStackLifecycleCallbacks (registered at
 * launch).
 */
object ActivityStackManager {
    private val activityStack = LinkedList<Activity>()

    @JvmStatic
    fun getActivityStack(): List<Activity> = synchronized(activityStack) { ArrayList(activityStack) }

    @JvmStatic
    fun getTopActivity(): Activity? = synchronized(activityStack) { activityStack.peekLast() }

    /** The newest activity that is not finishing or destroyed. */
    @JvmStatic
    fun getValidTopActivity(): Activity? = synchronized(activityStack) {
        // Walks from newest to oldest, skipping finishing or destroyed entries; null when every
        // entry is skipped or the list is empty.
        activityStack.descendingIterator().asSequence().firstOrNull { !it.isFinishing && !it.isDestroyed }
    }

    class ActivityStackLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            synchronized(activityStack) { activityStack.add(activity) }
        }

        override fun onActivityDestroyed(activity: Activity) {
            synchronized(activityStack) { activityStack.remove(activity) }
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
