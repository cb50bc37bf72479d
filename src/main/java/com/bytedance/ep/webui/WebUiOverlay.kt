/*
 * Bridges page-load callbacks to a placeholder. An error callback shows the error view and marks
 * it visible, and the next page start hides it once. The placeholder comes from WebUiRegistry, or
 * WebUiErrorProcessor if none is registered.
 */
package com.bytedance.ep.webui

import android.view.ViewGroup
import com.bytedance.ep.web.BaseBrowserFragment

/**
 * WebUi 通用加载占位处理。
 */
open class WebUiOverlay: BaseBrowserFragment.PageLoadListener {
    private var visible: Boolean = false

    private val processor: WebUiPlaceholder = WebUiRegistry.placeholder ?: WebUiErrorProcessor()

    override fun onPageStartedView(view: ViewGroup?) {
        if (visible) {
            processor.show(view, false, 0)
            visible = false
        }
    }

    override fun onTitleReceived(title: String?) {
    }

    override fun releaseListener() {
        processor.reset()
    }

    override fun onErrorView(container: ViewGroup?, type: Int) {
        visible = true
        processor.show(container, true, 10000000)
    }
}
