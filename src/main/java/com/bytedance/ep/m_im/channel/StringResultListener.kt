/*
 * Reduces a string-returning IM request to success or failure for Flutter: the string itself is
 * ignored, success answers true and failure false.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError

import io.flutter.plugin.common.MethodChannel

class StringResultListener internal constructor(private val result: MethodChannel.Result) : IRequestListener<String> {
  override fun onSuccess(value: String?) {
    result.success(true)
  }

  override fun onFailure(error: IMError?) {
    result.success(false)
  }

}
