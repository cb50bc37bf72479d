/*
 * Keeps one DependencyCenter per non-null key, created on first request and kept until removed. A
 * null key gets null back and is ignored on removal.
 */
package com.bytedance.ep.webui.l

import com.bytedance.ep.utils.DependencyCenter
import java.util.concurrent.ConcurrentHashMap

object DependencyCenterRegistry {
    private val centers = ConcurrentHashMap<Any?, DependencyCenter>()

    fun getCenter(fragment: Any?): DependencyCenter? {
        if (fragment == null) return null
        return centers.getOrPut(fragment) { DependencyCenter() }
    }

    fun removeCenter(fragment: Any?) {
        if (fragment == null) return
        centers.remove(fragment)
    }
}
