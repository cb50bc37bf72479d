/*
 * For each message with an encrypted attachment, asks UploadManager to refresh its media urls. On
 * success, it tells EPIMClientPlugin that the message changed.
 */
package com.bytedance.ep.m_im.util

import com.bytedance.ep.m_im.channel.EPIMClientPlugin
import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import com.bytedance.im.sugar.multimedia.GetMediaUrlInfo
import com.bytedance.im.sugar.multimedia.UploadManager

/**
 * Received messages whose media was uploaded encrypted need their readable urls fetched before
 * they can be shown; each such message is announced again once its urls are in.
 */
object MessageDecryptUtil {

    fun handleMessages(messages: List<Message>) {
        for (message in messages) {
            // Messages with no encrypted attachment are skipped, including messages with no
            // attachments at all.
            if (message.attachments.none { it.isEncrypt }) {
                continue
            }
            UploadManager.inst().refreshMediaUrl(message.inboxType, message, object : IRequestListener<GetMediaUrlInfo> {
                override fun onSuccess(info: GetMediaUrlInfo?) {
                    EPIMClientPlugin.notifyMessagesUpdated(listOf(message))
                }

                // A failed refresh is dropped, so the message is not announced again.
                override fun onFailure(error: IMError?) {
                }
            })
        }
    }
}
