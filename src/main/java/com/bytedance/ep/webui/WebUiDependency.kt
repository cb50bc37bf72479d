/*
 * Supplies web UI hooks: headers per URL, a custom WebView load handler, and URL and path
 * resolving.
 */
package com.bytedance.ep.webui

import android.webkit.WebView
import androidx.fragment.app.Fragment

interface WebUiDependency {
    fun getHeaders(url: String): Map<String, String>?
    fun handleLoad(fragment: Fragment, view: WebView): Boolean
    fun resolveUrl(url: String): String
    fun resolvePath(url: String): String
}
