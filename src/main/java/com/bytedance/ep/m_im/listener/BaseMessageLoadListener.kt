/*
 * Gives every IMessageObserver callback an empty body, covering loading, sending, receiving,
 * updating, recalling, deleting and clearing messages, plus property changes. A subclass overrides
 * only the events it reacts to, and the rest are ignored.
 */
package com.bytedance.ep.m_im.listener

import com.bytedance.im.core.model.IMessageObserver
import com.bytedance.im.core.model.LocalPropertyItem
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.ModifyMsgPropertyMsg
import com.bytedance.im.core.model.ReceiveMsgExtra
import com.bytedance.im.core.model.SendMsgMetrics

/**
 * Message observer whose every callback does nothing, so listeners override only the events they
 * use.
 */
open class BaseMessageLoadListener : IMessageObserver {

    /**
     * `from` here, and receiveMsgExtra in onGetMessage, are declared non-null, so subclass
     * overrides keep those parameter types.
     */
    override fun onQueryMessage(list: List<Message?>?, index: Int, from: String) {
    }

    override fun onLoadOlder(list: List<Message?>?, loaded: Boolean) {
    }

    override fun onLoadNewer(list: List<Message?>?, loaded: Boolean) {
    }

    override fun onSendMessage(inboxType: Int, message: Message?, sendMsgMetrics: SendMsgMetrics?) {
    }

    override fun onGetMessage(list: MutableList<Message>?, inboxType: Int, receiveMsgExtra: ReceiveMsgExtra) {
    }

    override fun onSendMessageAsyncResp(message: Message?, orderIndexChanged: Boolean) {
    }

    override fun onUpdateMessage(list: MutableList<Message>?, map: MutableMap<String, MutableMap<String, String>>?, updateSource: Int) {
    }

    override fun onRecallMessage(message: Message?) {
    }

    override fun onDelMessage(message: Message?) {
    }

    override fun onAddMessage(inboxType: Int, message: Message?) {
    }

    override fun onClearMessage(conversationId: String?, needNotify: Boolean) {
    }

    override fun onGetModifyPropertyMsg(
        message: Message?,
        oldItems: MutableMap<String, MutableList<LocalPropertyItem>>?,
        items: MutableMap<String, MutableList<LocalPropertyItem>>?
    ) {
    }

    override fun onSendModifyPropertyMsg(inboxType: Int, message: ModifyMsgPropertyMsg?) {
    }
}
