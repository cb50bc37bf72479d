/*
 * Base callback for fragment loads; by default it does nothing.
 */
package com.bytedance.ep.webui

import android.webkit.WebView
import androidx.fragment.app.Fragment

open class WebUiFragmentListener {
    open fun onFragmentLoad(fragment: Fragment, web: WebView?) {
        // 默认空实现
    }
}
