/*
 * Keeps one instance per class key and accepts an object only if it is an instance of that class.
 */
package com.bytedance.ep.utils

import com.bytedance.ep.utils.log.Logger
import java.util.HashMap

internal val TAG = DependencyCenter::class.java.simpleName

class DependencyCenter {

    private val mDependencies: MutableMap<Class<*>, Any> = HashMap()

    fun addDependency(c: Class<*>?, o: Any?) {
        if (c == null) {
            return
        }
        o ?: return
        // A mismatch, such as a String under Runnable::class.java, is logged and not stored; a
        // repeated key replaces the earlier instance.
        val resolved = if (c.isAssignableFrom(o.javaClass)) c else null
        resolved?.let {
            mDependencies[resolved] = o
        } ?: Logger.w(
            TAG,
            "Failed to add dependency. ${o.javaClass.simpleName} does not implement ${c.simpleName}"
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getDependency(c: Class<T>?): T? {
        // Lookup needs the exact key; an object stored under an interface is not found by its
        // concrete class.
        return if (c == null) null else mDependencies[c] as T?
    }
}
