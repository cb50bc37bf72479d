/*
 * Holds a single listener in a shared reference. Each addListener call replaces the previous
 * listener rather than adding to a list.
 */
package com.ss.ugc.effectplatform.task

import shared.core.concurrent.SharedReference

open class ListenerRegistry<T>() {
    private val listeners: SharedReference<TaskMarker<T>?> = SharedReference(null)

    fun addListener(listener: TaskMarker<T>) {
        listeners.value = listener
    }
}
