/*
 * Every one of the three monitor callbacks has an empty body, so debug and info lines, their
 * throwables and event JSON all end here.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.metric.IImSDKMonitor

import org.json.JSONObject

// Discards all SDK log and monitor output.
class ImSdkLogMonitor internal constructor() : IImSDKMonitor {
  override fun alogd(tag: String, msg: String, e: Throwable?) {
  }

  override fun monitorTeaEvent(event: String, data: JSONObject) {
  }

  override fun alogi(tag: String, msg: String, e: Throwable?) {
  }
}
