/*
 * After a media URL request succeeds, reloads the message by its id and tells the plugin it
 * changed, then replies true; failures reply false.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.db.IMMsgDao
import com.bytedance.im.core.model.IMError
import com.bytedance.im.sugar.multimedia.GetMediaUrlInfo
import io.flutter.plugin.common.MethodChannel
import kotlin.collections.listOf

internal class MediaUrlCallback(private val msgId: String, private val result: MethodChannel.Result) :
  IRequestListener<GetMediaUrlInfo> {
  override fun onSuccess(getMediaUrlInfo: GetMediaUrlInfo?) {
    // The update notice is sent before the reply, so Flutter hears about the changed message ahead
    // of the call's result.
    EPIMClientPlugin.notifyMessagesUpdated(listOf(IMMsgDao.getMsg(msgId)))
    result.success(true)
  }

  override fun onFailure(e: IMError?) {
    result.success(false)
  }
}
