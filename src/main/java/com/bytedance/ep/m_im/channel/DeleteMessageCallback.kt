/*
 * Reports the outcome for one message to the plugin's send tracking, and drops the message from
 * the plugin's pending messages on success.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message

internal class DeleteMessageCallback(private val message: Message) : IRequestListener<Message> {
  override fun onSuccess(message: Message?) {
    message?.let {
      // Uses the message delivered to the callback, not the constructor one; a null delivery does
      // nothing.
      EPIMClientPlugin.pendingMessages.remove(it.uuid)
      EPIMClientPlugin.trackSendResult(it, true)
    }
  }

  override fun onFailure(e: IMError?) {
    // Failure reports the message given at construction, along with the error's check message if
    // there is one.
    EPIMClientPlugin.trackSendResult(this.message, false, e?.checkMsg)
  }
}
