/*
 * Acknowledges a request that yields a list of ids with a boolean reply, true on success and false
 * on failure, without sending the ids.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import io.flutter.plugin.common.MethodChannel

internal class IdListCallback(private val result: MethodChannel.Result) :
  IRequestListener<MutableList<Long>> {
  override fun onSuccess(idList: MutableList<Long>?) {
    result.success(true)
  }

  override fun onFailure(e: IMError?) {
    result.success(false)
  }
}
