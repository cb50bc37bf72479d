package com.edu.classroom.ui.extension

import androidx.fragment.app.Fragment

class ActivityExExtraNotNullClosure2(private val fragment: Fragment, private val key: String, private val defaultValue: Any?) : () -> Any {
    override fun invoke(): Any {
        // The argument is read but never returned; this body always throws, even though a non-null
        // result is declared.
        fragment.arguments?.get(key)
        // The check against the reified type only exists in the copies inlined at the call sites
        throw UnsupportedOperationException()
    }
}
