/*
 * Contract for showing or hiding a placeholder, and for clearing it.
 */
package com.bytedance.ep.webui

import android.view.ViewGroup

interface WebUiPlaceholder {
    fun reset()
    fun show(view: ViewGroup?, isErrorView: Boolean, type: Int)
}
