/*
 * Ignores the returned string and replies true on success or false on failure to the pending
 * Flutter method call.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import io.flutter.plugin.common.MethodChannel

internal class StringResultCallback(private val result: MethodChannel.Result) :
  IRequestListener<String> {
  override fun onSuccess(model: String?) {
    result.success(true)
  }

  override fun onFailure(e: IMError?) {
    result.success(false)
  }
}
