/*
 * Passes an integer result straight through to Flutter; failure replies null, so a null reply can
 * come from either path.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import io.flutter.plugin.common.MethodChannel

internal class IntegerCallback(private val result: MethodChannel.Result) : IRequestListener<Int?> {
  override fun onSuccess(integer: Int?) {
    result.success(integer)
  }

  override fun onFailure(e: IMError?) {
    result.success(null)
  }
}
