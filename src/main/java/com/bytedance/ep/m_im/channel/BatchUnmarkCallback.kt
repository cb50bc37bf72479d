/*
 * Answers a Flutter method call with a boolean once a batch unmark request finishes: true on
 * success, false on any failure, and the returned model is not sent back.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.BatchUnmarkMessageModel
import com.bytedance.im.core.model.IMError
import io.flutter.plugin.common.MethodChannel

internal class BatchUnmarkCallback(private val result: MethodChannel.Result) :
  IRequestListener<BatchUnmarkMessageModel> {
  override fun onSuccess(model: BatchUnmarkMessageModel?) {
    result.success(true)
  }

  override fun onFailure(e: IMError?) {
    result.success(false)
  }
}
