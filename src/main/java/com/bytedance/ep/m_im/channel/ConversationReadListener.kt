/*
 * Forwards read-info updates for conversations to the plugin as the matching conversation objects;
 * query events are only logged.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.ep.utils.log.Logger
import com.bytedance.im.core.model.ConversationListModel
import com.bytedance.im.core.model.IReadInfoUpdateListener

internal class ConversationReadListener : IReadInfoUpdateListener {
  override fun onConReadInfoUpdate(cid: MutableList<String>) {
    // Each id is looked up in the shared conversation list model, and the incoming order of the
    // ids is kept.
    EPIMClientPlugin.notifyConversationsUpdated(cid.map {
      ConversationListModel.inst().getConversation(it)
    }.toList())
    Logger.d("EPIMClientPlugin", " -------onConReadInfoUpdate-------")
  }

  override fun onQueryRadInfo() {
    Logger.d("EPIMClientPlugin", " -------onQueryRadInfo-------")
  }
}
