package com.edu.classroom.ui.extension

import android.app.Activity

class ActivityExExtraNotNullClosure(private val activity: Activity, private val key: String, private val defaultValue: Any?) : () -> Any {
    override fun invoke(): Any {
        // The extra is read but never returned; this body always throws, even though a non-null
        // result is declared.
        activity.intent?.extras?.get(key)
        // The check against the reified type only exists in the copies inlined at the call sites
        throw UnsupportedOperationException()
    }
}
