// Stand-in for the IM SDK (outside code): the messages of one conversation: a loaded window of them (pages of
// PAGE_SIZE read from the IM server) and, as statics, the sends, recalls, pins and queries. Its observer hears what
// happens to the conversation's messages.
package com.bytedance.im.core.model;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.ImApi;
import com.bytedance.im.core.internal.ImJson;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.utils.ObserverUtils;
import com.bytedance.im.core.proto.ActionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel implements IMessageObserver {
    public static final int PAGE_SIZE = 20;

    private final String conversationId;
    private final List<Message> innerList = new ArrayList<>();
    private IMessageObserver observer;
    private boolean uptoNewest = true;

    public MessageModel(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public Conversation getConversation() {
        return ConversationListModel.inst().getConversation(conversationId);
    }

    /** The loaded window, oldest first. */
    public List<Message> getInnerList() {
        return innerList;
    }

    public boolean isUptoNewest() {
        return uptoNewest;
    }

    public void register(IMessageObserver observer) {
        this.observer = observer;
        ObserverUtils.inst().register(this);
    }

    public void unregister() {
        ObserverUtils.inst().unregister(this);
        observer = null;
    }

    /** Loads the newest page; the observer hears onQueryMessage. */
    public void initMessageListByFirstUnreadMsg(Conversation conversation) {
        loadPage(Long.MAX_VALUE, false, new PageCallback() {
            @Override
            public void onPage(List<Message> page, boolean hasMore) {
                innerList.clear();
                innerList.addAll(page);
                uptoNewest = true;
                if (observer != null) {
                    observer.onQueryMessage(page, 0, "first_unread");
                }
            }
        });
    }

    /** Loads the page that starts at the given index; the observer hears onQueryMessage. */
    public void initMessageListByIndex(final long index, final String from) {
        loadPage(index - 1, true, new PageCallback() {
            @Override
            public void onPage(List<Message> page, boolean hasMore) {
                innerList.clear();
                innerList.addAll(page);
                uptoNewest = !hasMore;
                if (observer != null) {
                    observer.onQueryMessage(page, (int) index, from);
                }
            }
        });
    }

    public void loadOlderMessageList() {
        long from = innerList.isEmpty() ? Long.MAX_VALUE : innerList.get(0).getIndex();
        loadPage(from, false, new PageCallback() {
            @Override
            public void onPage(List<Message> page, boolean hasMore) {
                innerList.addAll(0, page);
                ObserverUtils.inst().onLoadOlder(conversationId, page);
            }
        });
    }

    public void loadNewerMessageList() {
        long from = innerList.isEmpty() ? 0 : innerList.get(innerList.size() - 1).getIndex();
        loadPage(from, true, new PageCallback() {
            @Override
            public void onPage(List<Message> page, boolean hasMore) {
                innerList.addAll(page);
                uptoNewest = !hasMore;
                ObserverUtils.inst().onLoadNewer(conversationId, page);
            }
        });
    }

    private interface PageCallback {
        void onPage(List<Message> page, boolean hasMore);
    }

    /** One page after (newer) or before (older) the index, oldest first. */
    private void loadPage(long index, boolean newer, final PageCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("conversation_id", conversationId).put("index", index)
                    .put("direction", newer ? "newer" : "older").put("limit", PAGE_SIZE);
        } catch (JSONException ignored) {
        }
        ImApi.post("message_list", params, new ImApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                List<Message> page = new ArrayList<>();
                JSONArray array = data.optJSONArray("messages");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        Message message = ImJson.readMessage(json, IMMsgDao.getMsg(json.optString("uuid")));
                        IMMsgDao.updateMessage(message);
                        page.add(message);
                    }
                }
                callback.onPage(page, data.optBoolean("has_more"));
            }

            @Override
            public void onFailure(IMError error) {
            }
        });
    }

    // ---- the statics the app calls ----

    public static void addMessage(Message message) {
        addMessage(message, null);
    }

    /** Keeps the message on this device without sending it; observers hear onAddMessage. */
    public static void addMessage(final Message message, final IRequestListener<Message> listener) {
        boolean isNew = IMMsgDao.getMsg(message.getUuid()) == null;
        if (isNew && message.getOrderIndex() == 0) {
            Conversation conversation = ConversationListModel.inst().getConversation(message.getConversationId());
            message.setOrderIndex(conversation == null ? 1 : conversation.getLastMessageIndex() + 1);
        }
        IMMsgDao.updateMessage(message);
        ImApi.runOnMain(() -> {
            if (isNew) {
                ObserverUtils.inst().onAddMessage(message.getInboxType(), message);
            } else {
                ObserverUtils.inst().onUpdateMessage(message);
            }
            if (listener != null) {
                listener.onSuccess(message);
            }
        });
    }

    /** Sends the message to the IM server; observers hear onSendMessage with its outcome. */
    public static void sendMessage(final Message message, final IRequestListener<Message> listener) {
        final SendMsgMetrics metrics = new SendMsgMetrics();
        metrics.startTime = System.currentTimeMillis();
        message.setMsgStatus(Message.MSG_STATUS_SENDING);
        if (IMMsgDao.getMsg(message.getUuid()) == null) {
            addMessage(message);
        }
        JSONObject params = new JSONObject();
        try {
            params.put("message", ImJson.toJson(message));
        } catch (JSONException e) {
            failSend(message, metrics, listener, IMError.from(-1, e.toString()));
            return;
        }
        ImApi.post("message_send", params, new ImApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                metrics.endTime = System.currentTimeMillis();
                ImJson.readMessage(data.optJSONObject("message"), message);
                message.setMsgStatus(Message.MSG_STATUS_SENT);
                IMMsgDao.updateMessage(message);
                ObserverUtils.inst().onSendMessage(message.getInboxType(), message, metrics);
                ConversationListModel.inst().onMessage(message);
                if (listener != null) {
                    listener.onSuccess(message);
                }
            }

            @Override
            public void onFailure(IMError error) {
                failSend(message, metrics, listener, error);
            }
        });
    }

    private static void failSend(Message message, SendMsgMetrics metrics, IRequestListener<Message> listener, IMError error) {
        metrics.endTime = System.currentTimeMillis();
        message.setMsgStatus(Message.MSG_STATUS_FAILED);
        ObserverUtils.inst().onSendMessage(message.getInboxType(), message, metrics);
        if (listener != null) {
            listener.onFailure(error);
        }
    }

    public static void recallMessage(final Message message, final IRequestListener<Message> listener) {
        post("message_recall", params(message.getConversationId(), "msg_id", message.getMsgId()), listener, data -> {
            ImJson.readMessage(data.optJSONObject("message"), message);
            IMMsgDao.updateMessage(message);
            ObserverUtils.inst().onRecallMessage(message);
            ObserverUtils.inst().onUpdateMessage(message);
            return message;
        });
    }

    public static void getMsgByServerId(long msgId, Conversation conversation, IRequestListener<Message> listener) {
        post("message_get", params(conversation.getConversationId(), "msg_id", msgId), listener,
                data -> stored(data.optJSONObject("message")));
    }

    /** The messages that quote the root message, the root first. */
    public static void getRefMsgLink(Long rootMsgId, String conversationId, IRequestListener<List<Message>> listener) {
        post("message_ref_link", params(conversationId, "root_msg_id", rootMsgId == null ? 0 : rootMsgId), listener,
                data -> storedList(data.optJSONArray("messages")));
    }

    public static void getRefMsgNumAsync(Long rootMsgId, IRequestListener<Integer> listener) {
        post("message_ref_num", params(null, "root_msg_id", rootMsgId == null ? 0 : rootMsgId), listener,
                data -> data.optInt("count"));
    }

    /** Pins (isMark) or unpins one message under the tag. */
    public static void markMessage(final String conversationId, long conversationShortId, int conversationType, final long messageId,
                                   final boolean isMark, ActionType actionType, long sortTime, final long tag,
                                   IRequestListener<MarkMessageModel> listener) {
        JSONObject params = params(conversationId, "msg_id", messageId);
        try {
            params.put("is_mark", isMark).put("action_type", actionType.getValue()).put("sort_time", sortTime).put("tag", tag);
        } catch (JSONException ignored) {
        }
        post("message_mark", params, listener, data -> {
            MarkMessageModel model = new MarkMessageModel();
            model.conversationId = conversationId;
            model.messageId = messageId;
            model.isMark = isMark;
            model.tag = tag;
            model.message = stored(data.optJSONObject("message"));
            ObserverUtils.inst().onUpdateMessage(model.message);
            return model;
        });
    }

    public static void pullMarkMessage(final String conversationId, long cursor, long limit, boolean asc, ActionType actionType,
                                       long tag, boolean clearUnread, IRequestListener<MarkMessageListModel> listener) {
        JSONObject params = params(conversationId, "cursor", cursor);
        try {
            params.put("limit", limit).put("asc", asc).put("action_type", actionType.getValue()).put("tag", tag)
                    .put("clear_unread", clearUnread);
        } catch (JSONException ignored) {
        }
        post("message_marks", params, listener, data -> {
            MarkMessageListModel model = new MarkMessageListModel();
            model.conversationId = conversationId;
            model.messages = storedList(data.optJSONArray("messages"));
            model.nextCursor = data.optLong("next_cursor");
            model.hasMore = data.optBoolean("has_more");
            return model;
        });
    }

    public static void batchUnmarkMessage(final String conversationId, long conversationShortId, int conversationType,
                                          final List<Long> messageIds, ActionType actionType, final long tag,
                                          IRequestListener<BatchUnmarkMessageModel> listener) {
        JSONObject params = params(conversationId, "tag", tag);
        try {
            params.put("msg_ids", ImJson.toArray(messageIds)).put("action_type", actionType.getValue());
        } catch (JSONException ignored) {
        }
        post("message_batch_unmark", params, listener, data -> {
            BatchUnmarkMessageModel model = new BatchUnmarkMessageModel();
            model.conversationId = conversationId;
            JSONArray ids = data.optJSONArray("msg_ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                model.messageIds.add(ids.optLong(i));
            }
            model.tag = tag;
            return model;
        });
    }

    /** How many pinned messages under each tag the user has not seen. */
    public static void markMsgGetUnreadCount(final String conversationId, long conversationShortId, int conversationType,
                                             boolean fromServer, List<Long> tags, IRequestListener<MarkMsgGetUnreadCountModel> listener) {
        JSONObject params = params(conversationId, "conversation_short_id", conversationShortId);
        try {
            params.put("tags", ImJson.toArray(tags));
        } catch (JSONException ignored) {
        }
        post("mark_unread_count", params, listener, data -> {
            MarkMsgGetUnreadCountModel model = new MarkMsgGetUnreadCountModel();
            model.conversationId = conversationId;
            model.tagUnreadCount = readCounts(data.optJSONObject("counts"));
            return model;
        });
    }

    public static void markMsgUnreadCountReport(final String conversationId, long conversationShortId, int conversationType,
                                                final long totalUnreadCount, final Map<Long, Long> tagUnreadCount,
                                                IRequestListener<MarkMsgUnreadCountReportModel> listener) {
        JSONObject params = params(conversationId, "total", totalUnreadCount);
        JSONObject counts = new JSONObject();
        try {
            if (tagUnreadCount != null) {
                for (Map.Entry<Long, Long> entry : tagUnreadCount.entrySet()) {
                    counts.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
            params.put("counts", counts);
        } catch (JSONException ignored) {
        }
        post("mark_unread_report", params, listener, data -> {
            MarkMsgUnreadCountReportModel model = new MarkMsgUnreadCountReportModel();
            model.conversationId = conversationId;
            model.totalUnreadCount = totalUnreadCount;
            model.tagUnreadCount = readCounts(data.optJSONObject("counts"));
            return model;
        });
    }

    /** A message the server pushed: new ones are heard through onGetMessage, known ones through onUpdateMessage. */
    public static void onPushedMessage(Message message, boolean isNew) {
        IMMsgDao.updateMessage(message);
        if (isNew) {
            ObserverUtils.inst().onGetMessage(Collections.singletonList(message), message.getInboxType(), new ReceiveMsgExtra(true));
        } else {
            ObserverUtils.inst().onUpdateMessage(message);
        }
        ConversationListModel.inst().onMessage(message);
    }

    private interface Reader<T> {
        T read(JSONObject data);
    }

    private static <T> void post(String op, JSONObject params, final IRequestListener<T> listener, final Reader<T> reader) {
        ImApi.post(op, params, new ImApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                T result = reader.read(data);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(IMError error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        });
    }

    private static JSONObject params(String conversationId, String key, Object value) {
        JSONObject params = new JSONObject();
        try {
            params.put("conversation_id", conversationId).put(key, value);
        } catch (JSONException ignored) {
        }
        return params;
    }

    private static Message stored(JSONObject json) {
        if (json == null) {
            return null;
        }
        Message message = ImJson.readMessage(json, IMMsgDao.getMsg(json.optString("uuid")));
        IMMsgDao.updateMessage(message);
        return message;
    }

    private static List<Message> storedList(JSONArray array) {
        List<Message> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            Message message = stored(array.optJSONObject(i));
            if (message != null) {
                list.add(message);
            }
        }
        return list;
    }

    private static Map<Long, Long> readCounts(JSONObject json) {
        Map<Long, Long> counts = new java.util.HashMap<>();
        for (Iterator<String> it = json == null ? null : json.keys(); it != null && it.hasNext(); ) {
            String tag = it.next();
            counts.put(Long.parseLong(tag), json.optLong(tag));
        }
        return counts;
    }

    // ---- observer: keeps the window in step, then tells the registered observer ----

    private int positionOf(Message message) {
        for (int i = 0; i < innerList.size(); i++) {
            if (innerList.get(i).getUuid().equals(message.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    private void keep(Message message) {
        int position = positionOf(message);
        if (position >= 0) {
            innerList.set(position, message);
        } else if (uptoNewest) {
            innerList.add(message);
        }
    }

    @Override
    public void onQueryMessage(List<Message> messages, int index, String from) {
        if (observer != null) observer.onQueryMessage(messages, index, from);
    }

    @Override
    public void onLoadOlder(List<Message> messages, boolean loaded) {
        if (observer != null) observer.onLoadOlder(messages, loaded);
    }

    @Override
    public void onLoadNewer(List<Message> messages, boolean loaded) {
        if (observer != null) observer.onLoadNewer(messages, loaded);
    }

    @Override
    public void onSendMessage(int inboxType, Message message, SendMsgMetrics metrics) {
        keep(message);
        if (observer != null) observer.onSendMessage(inboxType, message, metrics);
    }

    @Override
    public void onGetMessage(List<Message> messages, int inboxType, ReceiveMsgExtra extra) {
        for (Message message : messages) {
            keep(message);
        }
        if (observer != null) observer.onGetMessage(messages, inboxType, extra);
    }

    @Override
    public void onSendMessageAsyncResp(Message message, boolean orderIndexChanged) {
        if (observer != null) observer.onSendMessageAsyncResp(message, orderIndexChanged);
    }

    @Override
    public void onUpdateMessage(List<Message> messages, Map<String, Map<String, String>> oldCoreExt, int updateSource) {
        for (Message message : messages) {
            int position = positionOf(message);
            if (position >= 0) {
                innerList.set(position, message);
            }
        }
        if (observer != null) observer.onUpdateMessage(messages, oldCoreExt, updateSource);
    }

    @Override
    public void onRecallMessage(Message message) {
        if (observer != null) observer.onRecallMessage(message);
    }

    @Override
    public void onDelMessage(Message message) {
        int position = positionOf(message);
        if (position >= 0) {
            innerList.remove(position);
        }
        if (observer != null) observer.onDelMessage(message);
    }

    @Override
    public void onAddMessage(int inboxType, Message message) {
        keep(message);
        if (observer != null) observer.onAddMessage(inboxType, message);
    }

    @Override
    public void onClearMessage(String conversationId, boolean needNotify) {
        innerList.clear();
        if (observer != null) observer.onClearMessage(conversationId, needNotify);
    }

    @Override
    public void onGetModifyPropertyMsg(Message message, Map<String, List<LocalPropertyItem>> oldItems,
                                       Map<String, List<LocalPropertyItem>> items) {
        if (observer != null) observer.onGetModifyPropertyMsg(message, oldItems, items);
    }

    @Override
    public void onSendModifyPropertyMsg(int inboxType, ModifyMsgPropertyMsg message) {
        if (observer != null) observer.onSendModifyPropertyMsg(inboxType, message);
    }
}
