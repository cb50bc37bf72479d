// Stand-in for the web interception SDK's response helper (outside code): builds the platform's
// WebResourceResponse that a WebView reads an intercepted resource from.
@file:JvmName("WebResourceResponses")

package com.bytedance.web.intercept

import android.webkit.WebResourceResponse
import java.io.InputStream

fun createWebResourceResponse(mimeType: String, encoding: String, data: InputStream): WebResourceResponse =
    WebResourceResponse(mimeType, encoding, data)
