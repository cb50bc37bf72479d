/*
 * Fetches read info for the returned message and sends it to Flutter as JSON; failures reply null.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.ConvReadInfoHelper
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import io.flutter.plugin.common.MethodChannel

internal class MessageReadStatusCallback(private val result: MethodChannel.Result) :
  IRequestListener<Message> {
  override fun onFailure(e: IMError?) {
    result.success(null)
  }

  override fun onSuccess(message: Message?) {
    // A null message is swapped for a new empty Message, so the helper is always called with a
    // non-null argument.
    val msgReadInfo = ConvReadInfoHelper.getMsgReadInfo(message ?: Message())
    result.success(EPIMClientPlugin.gson.toJson(msgReadInfo))
  }
}
