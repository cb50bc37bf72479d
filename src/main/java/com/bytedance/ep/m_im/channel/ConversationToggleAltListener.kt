/*
 * Reports a conversation toggle request back to Flutter as a boolean: success answers with the
 * requested value and failure with its negation, so a request for true that fails answers false.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError

import io.flutter.plugin.common.MethodChannel

class ConversationToggleAltListener internal constructor(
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
