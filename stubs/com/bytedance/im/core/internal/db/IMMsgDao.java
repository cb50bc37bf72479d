// Stand-in for the IM SDK (outside code): the client's store of the messages it has seen, kept in memory
// for the session (the server keeps them for good).
package com.bytedance.im.core.internal.db;

import com.bytedance.im.core.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IMMsgDao {
    private static final Map<String, Message> MESSAGES = new ConcurrentHashMap<>();

    private IMMsgDao() {
    }

    public static Message getMsg(String uuid) {
        return uuid == null ? null : MESSAGES.get(uuid);
    }

    public static Message getMsgByServerId(long msgId) {
        for (Message message : MESSAGES.values()) {
            if (message.getMsgId() == msgId && msgId != 0) {
                return message;
            }
        }
        return null;
    }

    /** Stores the message, or replaces the stored one with the same uuid; false for null. */
    public static boolean updateMessage(Message message) {
        if (message == null || message.getUuid() == null) {
            return false;
        }
        MESSAGES.put(message.getUuid(), message);
        return true;
    }

    public static List<Message> getConversationMessages(String conversationId) {
        List<Message> list = new ArrayList<>();
        for (Message message : MESSAGES.values()) {
            if (conversationId != null && conversationId.equals(message.getConversationId())) {
                list.add(message);
            }
        }
        Collections.sort(list, Comparator.comparingLong(Message::getOrderIndex));
        return list;
    }

    public static void clear() {
        MESSAGES.clear();
    }
}
