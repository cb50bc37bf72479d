/*
 * Forwards each tab load state, unchanged, to the watcher given at construction.
 */
package com.bytedance.ep.tabs

/** Tells a tab screen how one of its pages loads. */
class TabsPresenter(private val watcher: TabsWatcher) {
    fun onTabChanged(state: Int) {
        watcher.onTabLoadState(state)
    }
}
