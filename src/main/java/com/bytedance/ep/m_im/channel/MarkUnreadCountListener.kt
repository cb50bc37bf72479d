/*
 * Turns an unread-count report request into a boolean reply for Flutter: true on success whatever
 * the model holds, false on failure; the model itself is never sent.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.MarkMsgUnreadCountReportModel

import io.flutter.plugin.common.MethodChannel

class MarkUnreadCountListener internal constructor(private val result: MethodChannel.Result) : IRequestListener<MarkMsgUnreadCountReportModel> {
  override fun onSuccess(model: MarkMsgUnreadCountReportModel?) {
    result.success(true)
  }

  override fun onFailure(error: IMError?) {
    result.success(false)
  }

}
