/*
 * Reduces a message request to a boolean reply for Flutter: true when it succeeds, false when it
 * fails, with the message itself discarded.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import io.flutter.plugin.common.MethodChannel

internal class MessageResultCallback(private val result: MethodChannel.Result) :
  IRequestListener<Message> {
  override fun onSuccess(message: Message?) {
    result.success(true)
  }

  override fun onFailure(e: IMError?) {
    result.success(false)
  }
}
