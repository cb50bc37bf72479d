/*
 * Answers a Flutter method call with the conversation serialized by the plugin's shared gson
 * instance; a null conversation and a failed request both answer null, so the Dart side cannot
 * tell those two cases apart.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError

import io.flutter.plugin.common.MethodChannel

class ConversationJsonListener internal constructor(private val result: MethodChannel.Result) : IRequestListener<Conversation> {
  override fun onSuccess(conversation: Conversation?) {
    if (conversation == null) {
      result.success(null)
      return
    }
    result.success(EPIMClientPlugin.gson?.toJson(conversation))
  }

  override fun onFailure(error: IMError?) {
    result.success(null)
  }
}
