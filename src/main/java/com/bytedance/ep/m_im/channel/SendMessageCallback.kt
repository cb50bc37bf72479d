/*
 * Reports a sent message's outcome to Flutter, when a result is given, and to the plugin's send
 * tracking.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.utils.GsonUtil
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import io.flutter.plugin.common.MethodChannel

internal class SendMessageCallback(private val result: MethodChannel.Result?, private val message: Message?) :
  IRequestListener<Message> {
  override fun onSuccess(message: Message?) {
    // The reply holds the delivered message as JSON; tracking is skipped if that message is null.
    result?.success(GsonUtil.GSON.toJson(message))
    message?.run {
      EPIMClientPlugin.trackSendResult(this, true)
    }
  }

  override fun onFailure(e: IMError?) {
    result?.success(null)
    // A null error gets the null reply but no blocked notice and no tracking.
    if (e == null) {
      return
    }
    // Status 5 passes the constructor message's conversation id to notifyUserBlocked before the
    // failure is tracked.
    if (e.status == 5) {
      message?.run {
        val conversationId = this.conversationId
        EPIMClientPlugin.notifyUserBlocked(conversationId)
      }
    }

    message?.run {
      EPIMClientPlugin.trackSendResult(this, false, e.statusMsg)
    }
  }
}
