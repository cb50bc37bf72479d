// Stand-in for the IM SDK (outside code): how far each member of a conversation has read, fetched from
// the IM server; tells read-info listeners when it changes.
package com.bytedance.im.core.model;

import com.bytedance.im.core.internal.ImApi;
import com.bytedance.im.core.internal.utils.ObserverUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConvReadInfoHelper {
    private static final Map<String, Map<Long, Long>> READ_INDEXES = new ConcurrentHashMap<>();

    private ConvReadInfoHelper() {
    }

    /** How many other members have read the message, from the last fetched read indexes. */
    public static MessageReadStatusModel getMsgReadInfo(Message message) {
        MessageReadStatusModel model = new MessageReadStatusModel();
        model.conversationId = message.getConversationId();
        model.msgId = message.getMsgId();
        Map<Long, Long> indexes = message.getConversationId() == null ? null : READ_INDEXES.get(message.getConversationId());
        if (indexes != null) {
            for (Map.Entry<Long, Long> entry : indexes.entrySet()) {
                if (entry.getKey() == message.getSender()) {
                    continue;
                }
                if (entry.getValue() >= message.getIndex()) {
                    model.readCount++;
                } else {
                    model.unreadCount++;
                }
            }
        }
        return model;
    }

    /** Fetches the members' read indexes of the conversations. */
    public static void updateNetReadInfo(final List<String> conversationIds, String from) {
        JSONArray ids = new JSONArray();
        for (String id : conversationIds) {
            if (id != null && !id.isEmpty()) {
                ids.put(id);
            }
        }
        if (ids.length() == 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("conversation_ids", ids);
        } catch (JSONException ignored) {
        }
        ImApi.post("conversation_read_info", params, new ImApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONObject conversations = data.optJSONObject("read_indexes");
                List<String> changed = new ArrayList<>();
                for (Iterator<String> it = conversations == null ? null : conversations.keys(); it != null && it.hasNext(); ) {
                    String id = it.next();
                    JSONObject members = conversations.optJSONObject(id);
                    Map<Long, Long> indexes = new ConcurrentHashMap<>();
                    for (Iterator<String> uids = members.keys(); uids.hasNext(); ) {
                        String uid = uids.next();
                        indexes.put(Long.parseLong(uid), members.optLong(uid));
                    }
                    if (!indexes.equals(READ_INDEXES.get(id))) {
                        changed.add(id);
                    }
                    READ_INDEXES.put(id, indexes);
                }
                if (!changed.isEmpty()) {
                    ObserverUtils.inst().onReadInfoUpdate(changed);
                }
            }

            @Override
            public void onFailure(IMError error) {
            }
        });
    }
}
