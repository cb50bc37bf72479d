// Stand-in for the IM SDK (outside code): hears the messages of a conversation.
package com.bytedance.im.core.model;

import java.util.List;
import java.util.Map;

public interface IMessageObserver {
    void onQueryMessage(List<Message> messages, int index, String from);

    void onLoadOlder(List<Message> messages, boolean loaded);

    void onLoadNewer(List<Message> messages, boolean loaded);

    void onSendMessage(int inboxType, Message message, SendMsgMetrics metrics);

    void onGetMessage(List<Message> messages, int inboxType, ReceiveMsgExtra extra);

    void onSendMessageAsyncResp(Message message, boolean orderIndexChanged);

    void onUpdateMessage(List<Message> messages, Map<String, Map<String, String>> oldCoreExt, int updateSource);

    void onRecallMessage(Message message);

    void onDelMessage(Message message);

    void onAddMessage(int inboxType, Message message);

    void onClearMessage(String conversationId, boolean needNotify);

    void onGetModifyPropertyMsg(Message message, Map<String, List<LocalPropertyItem>> oldItems,
                                Map<String, List<LocalPropertyItem>> items);

    void onSendModifyPropertyMsg(int inboxType, ModifyMsgPropertyMsg message);
}
