/*
 * Turns the outcome of a conversation request into a boolean reply on the Flutter channel, true on
 * success and false on failure; the conversation itself is not sent.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError
import io.flutter.plugin.common.MethodChannel

internal class ConversationBooleanCallback(private val result: MethodChannel.Result) :
  IRequestListener<Conversation> {
  override fun onSuccess(conversation: Conversation?) {
    result.success(true)
  }

  override fun onFailure(e: IMError?) {
    result.success(false)
  }
}
