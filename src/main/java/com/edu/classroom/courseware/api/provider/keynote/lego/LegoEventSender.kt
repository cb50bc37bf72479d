/*
 * Sends a named JSON event through the JS bridge to the page in a ClassroomWebView, logging the
 * name and data first only when debug logging is on.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.bytedance.common.utility.Logger
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import com.edu.classroom.base.webview.ClassroomWebView
import org.json.JSONObject

fun sendEvent(eventName: String, dataJSONObject: JSONObject, webView: ClassroomWebView) {
  if (Logger.debug()) {
    Logger.d("BaseLegoWebController", "sendEvent ${eventName}} data ${dataJSONObject}")
  }
  JsbridgeEventHelper.sendEvent(eventName, dataJSONObject, webView)
}
