/*
 * Holds the last adapter set by ProjectScreenAdapter.controller(); a later set replaces it.
 */
package com.alvabex.feature.projectscreen.adapter

import com.alvabex.feature.projectscreen.adapter.controller.ProjectScreenAdapter

/** The adapter whose app information the controllers read (command 17). */
object ProjectScreenAdapterHolder {
    /**
     * Volatile, so a set on one thread is seen by reads on others.
     */
    @Volatile
    private var adapter: ProjectScreenAdapter? = null

    fun current(): ProjectScreenAdapter? = adapter

    fun set(adapter: ProjectScreenAdapter) {
        this.adapter = adapter
    }
}
