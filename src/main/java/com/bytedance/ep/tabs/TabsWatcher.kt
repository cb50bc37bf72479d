/*
 * Callback through which TabsPresenter hands on a tab page's load state as an int.
 */
package com.bytedance.ep.tabs

/** A screen of tabs that wants to hear how its tabs' pages load (state 0 started, 2 failed). */
interface TabsWatcher {
    fun onTabLoadState(state: Int)
}
