// Stand-in for the IM SDK (outside code): one conversation's settings and members, changed on the IM
// server; its observer hears the changes of that conversation.
package com.bytedance.im.core.model;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.ImApi;
import com.bytedance.im.core.internal.ImJson;
import com.bytedance.im.core.internal.link.handler.ConversationExtRequests;
import com.bytedance.im.core.internal.utils.ObserverUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationModel implements IConversationObserver {
    private static final Map<String, String> DRAFTS = new HashMap<>();

    private final String conversationId;
    private IConversationObserver observer;

    public ConversationModel(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public Conversation getConversation() {
        return ConversationListModel.inst().getConversation(conversationId);
    }

    public void register(IConversationObserver observer) {
        this.observer = observer;
        ObserverUtils.inst().register(this);
    }

    public void unregister() {
        ObserverUtils.inst().unregister(this);
        observer = null;
    }

    /** Keeps the unsent text of a conversation on this device. */
    public static void saveDraft(String draft, String conversationId) {
        DRAFTS.put(conversationId, draft);
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        if (conversation != null) {
            conversation.setDraftContent(draft);
        }
    }

    public void queryMemberList(final IRequestListener<List<Member>> listener) {
        ImApi.post("conversation_members", params(), new ImApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                List<Member> members = readMembers(data.optJSONArray("members"));
                ObserverUtils.inst().onLoadMember(conversationId, members);
                if (listener != null) {
                    listener.onSuccess(members);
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

    public void queryMember(String conversationId, final String uid, final IRequestListener<Member> listener) {
        queryMemberList(new IRequestListener<List<Member>>() {
            @Override
            public void onSuccess(List<Member> members) {
                for (Member member : members) {
                    if (String.valueOf(member.getUid()).equals(uid)) {
                        listener.onSuccess(member);
                        return;
                    }
                }
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(IMError error) {
                listener.onFailure(error);
            }
        });
    }

    public void setMemberSilent(List<SilentMemberInfo> members, IRequestListener<List<Long>> listener) {
        List<Long> uids = new ArrayList<>();
        long silentTime = 0;
        for (SilentMemberInfo info : members) {
            uids.add(info.getUserId());
            silentTime = info.getSilentTime();
        }
        silence(uids, 1, silentTime, listener);
    }

    public void setMemberUnSilent(List<Long> uids, IRequestListener<List<Long>> listener) {
        silence(uids, 0, 0, listener);
    }

    private void silence(final List<Long> uids, final int status, long silentTime, final IRequestListener<List<Long>> listener) {
        JSONObject params = params();
        try {
            params.put("uids", ImJson.toArray(uids)).put("silent", status).put("silent_time", silentTime);
        } catch (JSONException ignored) {
        }
        ImApi.post("member_silent", params, new ImApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                ObserverUtils.inst().onSilentMembers(conversationId, status, uids);
                if (listener != null) {
                    listener.onSuccess(uids);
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

    /** Silences or unsilences the whole conversation; the listener gets the conversation id. */
    public void setConversationSilent(boolean normalOnly, final boolean silent, final IRequestListener<String> listener) {
        set("silent", silent, new IRequestListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                ObserverUtils.inst().onSilentConversation(conversationId, silent ? 1 : 0);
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

    public void mute(boolean mute, IRequestListener<Conversation> listener) {
        set("mute", mute, listener);
    }

    public void stickTop(boolean stickTop, IRequestListener<Conversation> listener) {
        set("stick_top", stickTop, listener);
    }

    public void upsertSettingExt(Map<String, Object> ext, IRequestListener<Conversation> listener) {
        ConversationExtRequests.upsertSettingExt(conversationId, toStringMap(ext), listener);
    }

    public void upsertCoreExt(Map<String, Object> ext, IRequestListener<Conversation> listener) {
        ConversationExtRequests.upsertCoreExt(conversationId, toStringMap(ext), listener);
    }

    private void set(String key, boolean value, final IRequestListener<Conversation> listener) {
        JSONObject params = params();
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
        ImApi.post("conversation_set", params, new ImApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Conversation conversation = ConversationListModel.inst().put(data.optJSONObject("conversation"));
                ConversationListModel.inst().onUpdateConversation(conversation, ConversationListModel.UPDATE_SOURCE_SERVER);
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

    private JSONObject params() {
        JSONObject params = new JSONObject();
        try {
            params.put("conversation_id", conversationId);
        } catch (JSONException ignored) {
        }
        return params;
    }

    private List<Member> readMembers(JSONArray array) {
        List<Member> members = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                members.add(ImJson.readMember(conversationId, json));
            }
        }
        return members;
    }

    private static Map<String, String> toStringMap(Map<String, Object> ext) {
        Map<String, String> map = new HashMap<>();
        if (ext != null) {
            for (Map.Entry<String, Object> entry : ext.entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    @Override
    public int getSortSeq() {
        return 0;
    }

    @Override
    public void onSilentConversation(String conversationId, int status) {
        if (observer != null) observer.onSilentConversation(conversationId, status);
    }

    @Override
    public void onCreateConversation(Conversation conversation) {
        if (observer != null) observer.onCreateConversation(conversation);
    }

    @Override
    public void onUpdateConversation(Conversation conversation, int source) {
        if (observer != null) observer.onUpdateConversation(conversation, source);
    }

    @Override
    public void onDeleteConversation(Conversation conversation) {
        if (observer != null) observer.onDeleteConversation(conversation);
    }

    @Override
    public void onLeaveConversation(Conversation conversation) {
        if (observer != null) observer.onLeaveConversation(conversation);
    }

    @Override
    public void onDissolveConversation(Conversation conversation) {
        if (observer != null) observer.onDissolveConversation(conversation);
    }

    @Override
    public void onLoadMember(String conversationId, List<Member> members) {
        if (observer != null) observer.onLoadMember(conversationId, members);
    }

    @Override
    public void onSilentMember(String conversationId, int status, List<Long> members) {
        if (observer != null) observer.onSilentMember(conversationId, status, members);
    }

    @Override
    public void onAddMembers(List<Member> members) {
        if (observer != null) observer.onAddMembers(members);
    }

    @Override
    public void onRemoveMembers(List<Member> members) {
        if (observer != null) observer.onRemoveMembers(members);
    }

    @Override
    public void onUpdateMembers(List<Member> members) {
        if (observer != null) observer.onUpdateMembers(members);
    }
}
