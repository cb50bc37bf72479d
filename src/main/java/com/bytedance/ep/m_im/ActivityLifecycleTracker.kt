/*
 * Counts activity lifecycle transitions in shared companion counters and reports the app as in the
 * foreground while resumes outnumber pauses.
 */
package com.bytedance.ep.m_im

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        pausedCount++
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        stoppedCount++
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
        resumedCount++
    }

    companion object {

        /**
         * The counters live in the companion, so every tracker instance adds to the same totals.
         */
        private var pausedCount = 0
        private var resumedCount = 0
        private var startedCount = 0
        private var stoppedCount = 0

        /**
         * Example: two resumes and one pause give 2 > 1, so true; equal counts mean every resumed
         * activity has since paused. The started and stopped counts are not read here.
         */
        val isForeground: Boolean
            get() = resumedCount > pausedCount
    }
}
