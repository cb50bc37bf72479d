/*
 * Replies to a Flutter method call with the conversation's id once the IM request succeeds, or
 * with an empty string when it fails, so the caller always gets a string back.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError

import io.flutter.plugin.common.MethodChannel

class ConversationIdListener internal constructor(private val result: MethodChannel.Result) : IRequestListener<Conversation> {
  override fun onSuccess(conversation: Conversation?) {
    result.success(conversation!!.conversationId)
  }

  override fun onFailure(error: IMError?) {
    result.success("")
  }
}
