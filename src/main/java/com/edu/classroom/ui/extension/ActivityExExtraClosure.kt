package com.edu.classroom.ui.extension

import android.app.Activity

class ActivityExExtraClosure(private val activity: Activity, private val key: String, private val defaultValue: Any?) : () -> Any? {
    /**
     * Calling this closure directly always fails with UnsupportedOperationException.
     */
    override fun invoke(): Any? {
        // The extra is read but never returned; this body always throws.
        activity.intent?.extras?.get(key)
        // The check against the reified type only exists in the copies inlined at the call sites
        throw UnsupportedOperationException()
    }
}
