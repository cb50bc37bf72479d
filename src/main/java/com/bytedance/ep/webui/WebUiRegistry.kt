/*
 * Process-wide holder for the web UI dependency, an optional placeholder and fragment listeners
 * grouped by tag. notifyListeners calls onFragmentLoad on each listener stored under a matching
 * tag, in insertion order.
 */
package com.bytedance.ep.webui

import android.webkit.WebView
import androidx.fragment.app.Fragment
import java.util.LinkedHashMap

object WebUiRegistry {
    private val listeners: MutableMap<String, List<WebUiFragmentListener>> = LinkedHashMap()
    
    var dependency: WebUiDependency? = null
        private set
    var placeholder: WebUiPlaceholder? = null
        private set

    var isEnabled = false

    fun setDepend(depend: WebUiDependency) {
        dependency = depend
    }

    fun notifyListeners(tag: String, fragment: Fragment, web: WebView?) {
        listeners.filterKeys { it == tag }.forEach {
            for (singleListener in it.value) {
                singleListener.onFragmentLoad(fragment, web)
            }
        }
    }

}
