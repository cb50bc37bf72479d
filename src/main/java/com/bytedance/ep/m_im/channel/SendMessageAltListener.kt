/*
 * After a send, replies to Flutter with the SDK's returned message as JSON and stores it in
 * EPIMClientPlugin.pendingMessages under its uuid, replacing any entry with that uuid. The
 * attachment upload then starts for the message given at construction, in the conversation's inbox
 * type, even when the returned message is null; a failed send answers null and starts no upload.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.utils.GsonUtil
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import com.bytedance.im.sugar.multimedia.UploadManager

import io.flutter.plugin.common.MethodChannel

class SendMessageAltListener internal constructor(
  private val result: MethodChannel.Result,
  private val conversation: Conversation,
  private val sentMessage: Message
) : IRequestListener<Message> {
  override fun onSuccess(message: Message?) {
    if (message != null) {
      result.success(GsonUtil.GSON.toJson(message))
      EPIMClientPlugin.pendingMessages[message.uuid] = message
    }
    UploadManager.inst().uploadAttachments(conversation.inboxType, sentMessage)
  }

  override fun onFailure(error: IMError?) {
    result.success(null)
  }
}
