/*
 * Replies with the sent message as JSON, keeps it in the plugin's pending messages under its uuid,
 * and then starts the attachment upload for the original message.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.utils.GsonUtil
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import com.bytedance.im.sugar.multimedia.UploadManager
import io.flutter.plugin.common.MethodChannel

internal class SendResultCallback(private val result: MethodChannel.Result, private val conversation: Conversation, private val message: Message) :
  IRequestListener<Message> {
  override fun onSuccess(message: Message?) {
    // When the delivered message is null, no reply is sent and nothing is stored, yet the upload
    // still starts.
    message?.let {
      result.success(GsonUtil.GSON.toJson(message))
      EPIMClientPlugin.pendingMessages.put(it.uuid, it)
    }

    // The upload uses the constructor message and the conversation's inbox type.
    UploadManager.inst().uploadAttachments(conversation.inboxType, this.message)
  }

  override fun onFailure(e: IMError?) {
    result.success(null)
  }
}
