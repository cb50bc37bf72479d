/*
 * Serializes the returned member list, null entries included, to JSON for the Flutter reply; a
 * failed request replies null instead.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Member
import io.flutter.plugin.common.MethodChannel

internal class MemberListCallback(private val result: MethodChannel.Result) : IRequestListener<List<Member?>?> {
  override fun onSuccess(members: List<Member?>?) {
    result.success(EPIMClientPlugin.gson.toJson(members))
  }

  override fun onFailure(e: IMError?) {
    result.success(null)
  }
}
