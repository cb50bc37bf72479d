/*
 * Relays message loads for one message model to the plugin, tagging each list with an event name
 * and whether newer messages remain.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.ep.m_im.listener.BaseMessageLoadListener
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageModel

internal class MessageLoadListener(private val model: MessageModel) : BaseMessageLoadListener() {
  override fun onLoadNewer(list: List<Message?>?, loaded: Boolean) {
    if (loaded) {
      // Only completed loads are relayed; the last argument is true while the model is not yet up
      // to the newest message.
      EPIMClientPlugin.notifyMessagesLoaded(list, "im_event_load_newer_messages", !this.model.isUptoNewest)
    }
  }

  override fun onLoadOlder(list: List<Message?>?, loaded: Boolean) {
    if (loaded) {
      EPIMClientPlugin.notifyMessagesLoaded(list, "im_event_load_older_messages", !this.model.isUptoNewest)
    }
  }

  override fun onQueryMessage(list: List<Message?>?, index: Int, from: String) {
    // Query results are relayed without any loaded check.
    EPIMClientPlugin.notifyMessagesLoaded(list, "im_event_query_messages", !this.model.isUptoNewest)
  }
}
