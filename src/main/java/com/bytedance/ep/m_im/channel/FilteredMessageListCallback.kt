/*
 * Sends the loaded messages back to Flutter as JSON after dropping those flagged as deleted, or
 * null when nothing remains or the request fails.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import io.flutter.plugin.common.MethodChannel

internal class FilteredMessageListCallback(private val result: MethodChannel.Result) : IRequestListener<List<Message>> {
    override fun onSuccess(messages: List<Message>?) {
      messages?.filter {
        !it.isDeleted
      }.let {
        // A null list stays null through the safe-call filter, so a null input, an empty list, and
        // three messages that are all deleted each reply null.
        if (it.isNullOrEmpty()) {
          result.success(null)
        } else {
          result.success(EPIMClientPlugin.gson.toJson(it))
        }
      }
    }

    override fun onFailure(e: IMError?) {
      result.success(null)
    }
}
