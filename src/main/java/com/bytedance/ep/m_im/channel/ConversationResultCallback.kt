/*
 * Replies to a Flutter call with null when the conversation request succeeds, or with a numeric
 * code when it fails.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError
import io.flutter.plugin.common.MethodChannel

internal class ConversationResultCallback(private val result: MethodChannel.Result) :
  IRequestListener<Conversation> {
  override fun onSuccess(conversation: Conversation?) {
    result.success(null)
  }

  override fun onFailure(e: IMError?) {
    // An error whose check value is 200 is passed on as 200; any other error, including a null
    // one, becomes 100.
    if (e?.check?.toInt() == 200) {
      result.success(200)
    } else {
      result.success(100)
    }
  }
}
