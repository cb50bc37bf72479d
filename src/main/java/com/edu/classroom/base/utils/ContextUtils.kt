/*
 * Walks a context's ContextWrapper chain to find the first context of a requested type, such as a
 * LifecycleOwner reached from a context or a view.
 */
@file:JvmName("ContextUtils")

package com.edu.classroom.base.utils

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner

@Suppress("UNCHECKED_CAST")
fun <T>findContextOfType(context: Context?, clazz: Class<T>): T? {
    var ctx = context
    while (ctx != null) {
        if (clazz.isInstance(ctx)) {
            return ctx as T
        }
        // A context that is not a wrapper ends the search, so null means nothing in the chain
        // matched.
        ctx = if (ctx is ContextWrapper) (ctx).baseContext else null
    }
    return null
}

fun getLifecycleOwner(context: Context?): LifecycleOwner? = findContextOfType(context, LifecycleOwner::class.java)

fun getLifecycleOwnerFromView(view: View?): LifecycleOwner? = view?.context?.let{ getLifecycleOwner(it) }
