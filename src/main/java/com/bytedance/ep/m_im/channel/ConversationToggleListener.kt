/*
 * Turns a conversation toggle request into a boolean reply for Flutter, echoing the requested
 * value on success and its opposite on failure, e.g. value false answers true on error.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError

import io.flutter.plugin.common.MethodChannel

class ConversationToggleListener internal constructor(
  private val result: MethodChannel.Result,
  private val value: Boolean
) : IRequestListener<Conversation> {
  override fun onSuccess(conversation: Conversation?) {
    result.success(value)
  }

  override fun onFailure(e: IMError?) {
    result.success(!value)
  }
}
