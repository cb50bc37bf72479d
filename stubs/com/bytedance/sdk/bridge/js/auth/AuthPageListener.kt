// Stand-in for the JS bridge SDK (outside code): asks for the page auth config when a page starts.
package com.bytedance.sdk.bridge.js.auth

import android.graphics.Bitmap
import android.webkit.WebView
import com.bytedance.sdk.bridge.config.PageListener

object AuthPageListener : PageListener {
    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        FsmManager.getInstance().requestAuth()
    }
}
