/*
 * Sends the unread count model returned by a request back to Flutter as a JSON string; a failed
 * request replies null instead of JSON.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.MarkMsgGetUnreadCountModel
import io.flutter.plugin.common.MethodChannel

internal class UnreadCountCallback(private val result: MethodChannel.Result) : IRequestListener<MarkMsgGetUnreadCountModel> {
  override fun onSuccess(model: MarkMsgGetUnreadCountModel?) {
    result.success(EPIMClientPlugin.gson.toJson(model))
  }

  override fun onFailure(e: IMError?) {
    result.success(null)
  }
}
