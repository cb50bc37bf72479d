/*
 * Supplies WebViewCapture with a hidden WebView attached to the activity's content view, and asks
 * for ARGB_8888 bitmaps instead of the base RGB_565.
 */
package com.bytedance.ep.m_web.capture

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

class ActivityWebViewCapture(private val activity: Activity) : WebViewCapture(activity) {
    override fun getBitmapConfig() = Bitmap.Config.ARGB_8888

    /**
     * 在当前页面中添加一个不可见的WebView
     */
    override fun createWebView(): WebView? {
        val rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val webView = WebView(activity)
        // INVISIBLE rather than GONE keeps the view in layout passes, so it still gets measured
        // and can be drawn.
        webView.visibility = View.INVISIBLE
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootView.addView(webView, layoutParams)
        return webView
    }
}
