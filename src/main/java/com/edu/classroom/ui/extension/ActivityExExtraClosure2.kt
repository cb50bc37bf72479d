package com.edu.classroom.ui.extension

import androidx.fragment.app.Fragment

class ActivityExExtraClosure2(private val fragment: Fragment, private val key: String, private val defaultValue: Any?) : () -> Any? {
    /**
     * Calling this closure directly always fails with UnsupportedOperationException.
     */
    override fun invoke(): Any? {
        // The argument is read but never returned; this body always throws.
        fragment.arguments?.get(key)
        // The check against the reified type only exists in the copies inlined at the call sites
        throw UnsupportedOperationException()
    }
}
