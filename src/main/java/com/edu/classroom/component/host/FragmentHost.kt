/*
 * Finds a host of the wanted type, searching from the fragment outward.
 */
package com.edu.classroom.component.host

import androidx.fragment.app.Fragment

/**
 * The nearest host of a fragment that is a [clazz]: its parent fragments first, then its activity.
 */
fun <T> findHost(clazz: Class<T>, fragment: Fragment): T {
    var parent = fragment.parentFragment
    while (parent != null) {
        if (clazz.isInstance(parent)) {
            // isInstance has already passed, so the cast cannot fail; the !! only narrows the type
            // to non-null.
            return clazz.cast(parent)!!
        }
        parent = parent.parentFragment
    }
    // activity is null when the fragment is detached. isInstance(null) is false, and the call then
    // throws.
    val activity = fragment.activity
    if (clazz.isInstance(activity)) {
        return clazz.cast(activity)!!
    }
    // Thrown when neither a parent fragment nor the activity has the type, so callers get an
    // exception rather than null.
    throw IllegalStateException("$fragment has no host that is a ${clazz.name}")
}
