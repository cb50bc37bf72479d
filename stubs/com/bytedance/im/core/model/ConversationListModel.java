// Stand-in for the IM SDK (outside code): the signed-in user's conversations, as the IM server last
// described them; creates, reads and deletes them there.
package com.bytedance.im.core.model;

import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.ImApi;
import com.bytedance.im.core.internal.ImJson;
import com.bytedance.im.core.internal.utils.ObserverUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationListModel {
    public static final int UPDATE_SOURCE_SERVER = 1;
    public static final int UPDATE_SOURCE_READ = 2;
    public static final int UPDATE_SOURCE_MESSAGE = 3;

    private static final ConversationListModel INSTANCE = new ConversationListModel();

    private final Map<String, Conversation> conversationMap = new ConcurrentHashMap<>();
    private final List<IConversationListObserver> observers = new CopyOnWriteArrayList<>();

    public static ConversationListModel inst() {
        return INSTANCE;
    }

    public Map<String, Conversation> getConversationMap() {
        return conversationMap;
    }

    public Conversation getConversation(String conversationId) {
        return conversationId == null ? null : conversationMap.get(conversationId);
    }

    /** Every conversation, stuck-on-top first, then the most recently updated first. */
    public List<Conversation> getAllConversationSync() {
        List<Conversation> list = new ArrayList<>(conversationMap.values());
        Collections.sort(list, Comparator.comparing(Conversation::isStickTop).reversed()
                .thenComparing(Comparator.comparingLong(Conversation::getUpdatedTime).reversed()));
        return list;
    }

    public void addObserver(IConversationListObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(IConversationListObserver observer) {
        observers.remove(observer);
    }

    /** Pulls the whole list from the server; the observers then hear onQueryConversation. */
    public void forceAsync(boolean init) {
        // Only conversations known when the pull starts may be dropped; one created meanwhile stays.
        final List<String> known = new ArrayList<>(conversationMap.keySet());
        ImApi.post("conversation_list", new JSONObject(), new ImApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONArray array = data.optJSONArray("conversations");
                List<String> seen = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        Conversation conversation = put(json);
                        seen.add(conversation.getConversationId());
                    }
                }
                known.removeAll(seen);
                conversationMap.keySet().removeAll(known);
                for (IConversationListObserver observer : observers) {
                    observer.onQueryConversation(conversationMap);
                }
            }

            @Override
            public void onFailure(IMError error) {
            }
        });
    }

    public void createSingleConversation(long peerUid, IRequestListener<Conversation> listener) {
        List<Long> members = new ArrayList<>();
        members.add(peerUid);
        create(IMEnum.ConversationType.SINGLE_CHAT, members, listener);
    }

    public void createGroupConversation(List<Long> members, IRequestListener<Conversation> listener) {
        create(IMEnum.ConversationType.GROUP_CHAT, members, listener);
    }

    private void create(int type, List<Long> members, final IRequestListener<Conversation> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("conversation_type", type).put("members", ImJson.toArray(members));
        } catch (JSONException ignored) {
        }
        ImApi.post("conversation_create", params, new ImApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Conversation conversation = put(data.optJSONObject("conversation"));
                ObserverUtils.inst().onCreateConversation(conversation);
                notifyUpdated(conversation, UPDATE_SOURCE_SERVER);
                if (listener != null) {
                    listener.onSuccess(conversation);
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

    /** Fetches one conversation from the server again; its observers hear the update. */
    public void getConversationInfo(final String conversationId) {
        getConversationInfo(conversationId, null);
    }

    public void getConversationInfo(final String conversationId, final IRequestListener<Conversation> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("conversation_id", conversationId);
        } catch (JSONException ignored) {
        }
        ImApi.post("conversation_get", params, new ImApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Conversation conversation = put(data.optJSONObject("conversation"));
                notifyUpdated(conversation, UPDATE_SOURCE_SERVER);
                if (listener != null) {
                    listener.onSuccess(conversation);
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

    public void markConversationRead(String conversationId) {
        Conversation conversation = getConversation(conversationId);
        markConversationRead(conversationId, conversation == null ? 0 : conversation.getLastMessageIndex());
    }

    /** Marks the conversation read up to readIndex on the server; read-info listeners hear of it. */
    public void markConversationRead(final String conversationId, long readIndex) {
        JSONObject params = new JSONObject();
        try {
            params.put("conversation_id", conversationId).put("read_index", readIndex);
        } catch (JSONException ignored) {
        }
        ImApi.post("conversation_mark_read", params, new ImApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Conversation conversation = put(data.optJSONObject("conversation"));
                notifyUpdated(conversation, UPDATE_SOURCE_READ);
                ObserverUtils.inst().onReadInfoUpdate(Collections.singletonList(conversationId));
            }

            @Override
            public void onFailure(IMError error) {
            }
        });
    }

    /** Deletes the conversation for this user; the listener gets its id. */
    public void deleteConversation(final String conversationId, boolean deleteServer, final IRequestListener<String> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("conversation_id", conversationId);
        } catch (JSONException ignored) {
        }
        ImApi.post("conversation_delete", params, new ImApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Conversation removed = conversationMap.remove(conversationId);
                if (removed != null) {
                    ObserverUtils.inst().onDeleteConversation(removed);
                }
                if (listener != null) {
                    listener.onSuccess(conversationId);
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

    /** The server told of a change of one conversation. */
    public void onPushedConversation(JSONObject json) {
        Conversation conversation = put(json);
        if (conversation.isMember()) {
            notifyUpdated(conversation, UPDATE_SOURCE_SERVER);
        } else {
            conversationMap.remove(conversation.getConversationId());
            ObserverUtils.inst().onLeaveConversation(conversation);
            for (IConversationListObserver observer : observers) {
                observer.onLeaveConversation(conversation);
            }
        }
    }

    /** A message of the conversation was sent or received: it becomes the last message. */
    void onMessage(Message message) {
        Conversation conversation = getConversation(message.getConversationId());
        if (conversation == null) {
            forceAsync(false);
            return;
        }
        if (message.getIndex() >= conversation.getLastMessageIndex()) {
            conversation.setLastMessage(message);
            conversation.setLastMessageIndex(message.getIndex());
            conversation.setUpdatedTime(message.getCreatedAt());
            if (message.getMsgStatus() == Message.MSG_STATUS_RECEIVED) {
                conversation.setUnreadCount((int) Math.max(0, message.getIndex() - conversation.getReadIndex()));
            } else {
                // One's own message reads the conversation up to it, as the server counts it.
                conversation.setReadIndex(message.getIndex());
                conversation.setUnreadCount(0);
            }
        }
        notifyUpdated(conversation, UPDATE_SOURCE_MESSAGE);
    }

    public void onUpdateConversation(Conversation conversation, int source) {
        if (conversation == null) {
            return;
        }
        conversationMap.put(conversation.getConversationId(), conversation);
        notifyUpdated(conversation, source);
    }

    /** Stores what the server said of a conversation, into the object already held when there is one. */
    public Conversation put(JSONObject json) {
        if (json == null) {
            return null;
        }
        Conversation held = conversationMap.get(json.optString("conversation_id"));
        Conversation conversation = ImJson.readConversation(json, held);
        conversationMap.put(conversation.getConversationId(), conversation);
        return conversation;
    }

    private void notifyUpdated(Conversation conversation, int source) {
        if (conversation == null) {
            return;
        }
        ObserverUtils.inst().onUpdateConversation(conversation, source);
        for (IConversationListObserver observer : observers) {
            observer.onUpdateConversation(conversation, source);
        }
    }

    public void clear() {
        conversationMap.clear();
    }
}
