/*
 * Replies true to the Flutter call when a message mark request succeeds and false when it fails;
 * the returned mark model is not forwarded.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.MarkMessageModel
import io.flutter.plugin.common.MethodChannel

internal class MarkMessageCallback(private val result: MethodChannel.Result) :
  IRequestListener<MarkMessageModel> {
  override fun onSuccess(model: MarkMessageModel?) {
    result.success(true)
  }

  override fun onFailure(e: IMError?) {
    result.success(false)
  }
}
