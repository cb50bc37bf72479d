/*
 * Replies with the message as JSON, then asks the read-info helper for that message's read info; a
 * failed request replies null.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.ConvReadInfoHelper
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import io.flutter.plugin.common.MethodChannel

internal class MessageReadInfoCallback(private val result: MethodChannel.Result) :
  IRequestListener<Message> {
  override fun onSuccess(message: Message?) {
    result.success(EPIMClientPlugin.gson.toJson(message))
    // A null message is replaced by a new empty Message before the lookup.
    ConvReadInfoHelper.getMsgReadInfo(message ?: Message())
  }

  override fun onFailure(e: IMError?) {
    result.success(null)
  }
}
