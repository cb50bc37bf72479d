/*
 * Replies with a member serialized to JSON, or with null both when the request fails and when it
 * succeeds without a member.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Member
import io.flutter.plugin.common.MethodChannel

internal class MemberCallback(private val result: MethodChannel.Result) : IRequestListener<Member> {
  override fun onSuccess(member: Member?) {
    if (member == null) result.success(null) else result.success(EPIMClientPlugin.gson.toJson(member))
  }

  override fun onFailure(e: IMError?) {
    result.success(null)
  }
}
