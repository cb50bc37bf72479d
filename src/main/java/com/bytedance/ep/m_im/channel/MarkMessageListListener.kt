/*
 * Returns the mark-message-list result to Flutter as JSON built by the plugin's gson, and answers
 * null when the request fails, so the caller must treat null as failure.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.MarkMessageListModel

import io.flutter.plugin.common.MethodChannel

class MarkMessageListListener internal constructor(private val result: MethodChannel.Result) : IRequestListener<MarkMessageListModel> {
  override fun onSuccess(model: MarkMessageListModel?) {
    result.success(EPIMClientPlugin.gson.toJson(model))
  }

  override fun onFailure(error: IMError?) {
    result.success(null)
  }

}
