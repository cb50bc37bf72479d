// Stand-in for the IM SDK (outside code): converts messages, conversations and members to and from the IM
// server's JSON.
package com.bytedance.im.core.internal;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.model.Attachment;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageStatus;
import com.bytedance.im.core.proto.ReferenceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImJson {
    private ImJson() {
    }

    public static JSONObject toJson(Message message) throws JSONException {
        JSONObject json = new JSONObject()
                .put("uuid", message.getUuid())
                .put("conversation_id", message.getConversationId())
                .put("msg_type", message.getMsgType())
                .put("content", message.getContent())
                .put("ext", new JSONObject(message.getExt()))
                .put("created_at", message.getCreatedAt());
        JSONArray attachments = new JSONArray();
        for (Attachment attachment : message.getAttachments()) {
            attachments.put(new JSONObject()
                    .put("type", attachment.getType())
                    .put("mime_type", attachment.getMimeType())
                    .put("length", attachment.getLength())
                    .put("uri", attachment.getUri())
                    .put("vid", attachment.getVid())
                    .put("cover_uri", attachment.getCoverUri())
                    .put("remote_url", attachment.getRemoteUrl())
                    .put("index", attachment.getIndex())
                    .put("ext", new JSONObject(attachment.getExt())));
        }
        json.put("attachments", attachments);
        ReferenceInfo ref = message.getRefMsg();
        if (ref != null) {
            json.put("ref", new JSONObject()
                    .put("hint", ref.hint)
                    .put("ref_message_type", ref.ref_message_type)
                    .put("referenced_message_id", ref.referenced_message_id)
                    .put("referenced_message_status", ref.referenced_message_status == null ? null : ref.referenced_message_status.name())
                    .put("root_message_id", ref.root_message_id)
                    .put("root_message_conv_index", ref.root_message_conv_index));
        }
        return json;
    }

    /** Reads a message the server sent into the given message (or a new one when it is null). */
    public static Message readMessage(JSONObject json, Message into) {
        Message message = into != null ? into : new Message();
        message.setUuid(json.optString("uuid", message.getUuid()));
        message.setMsgId(json.optLong("msg_id"));
        message.setConversationId(json.optString("conversation_id"));
        message.setConversationShortId(json.optLong("conversation_short_id"));
        message.setConversationType(json.optInt("conversation_type"));
        message.setMsgType(json.optInt("msg_type"));
        message.setContent(json.optString("content"));
        message.setCreatedAt(json.optLong("created_at"));
        message.setSender(json.optLong("sender"));
        message.setIndex(json.optLong("index"));
        message.setOrderIndex(json.optLong("index"));
        message.setSvrStatus(json.optInt("svr_status"));
        long self = IMClient.inst().getBridge() == null ? 0 : IMClient.inst().getBridge().getUid();
        message.setMsgStatus(message.getSender() == self ? Message.MSG_STATUS_SENT : Message.MSG_STATUS_RECEIVED);
        message.setExt(toObjectMap(json.optJSONObject("ext")));
        JSONArray attachments = json.optJSONArray("attachments");
        if (attachments != null) {
            List<Attachment> list = new ArrayList<>();
            for (int i = 0; i < attachments.length(); i++) {
                JSONObject item = attachments.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                Attachment attachment = i < message.getAttachments().size() ? message.getAttachments().get(i) : new Attachment();
                attachment.setType(item.optString("type"));
                attachment.setMimeType(item.optString("mime_type"));
                attachment.setLength(item.optLong("length"));
                attachment.setUri(item.optString("uri"));
                attachment.setVid(item.optString("vid"));
                attachment.setCoverUri(item.optString("cover_uri"));
                attachment.setRemoteUrl(item.optString("remote_url"));
                attachment.setIndex(item.optInt("index"));
                attachment.updateExt(toStringMap(item.optJSONObject("ext")));
                list.add(attachment);
            }
            message.setAttachments(list);
        }
        JSONObject ref = json.optJSONObject("ref");
        if (ref != null) {
            message.setRefMsg(new ReferenceInfo.Builder()
                    .hint(ref.optString("hint"))
                    .ref_message_type(ref.optLong("ref_message_type"))
                    .referenced_message_id(ref.optLong("referenced_message_id"))
                    .referenced_message_status("RECALLED".equals(ref.optString("referenced_message_status"))
                            ? MessageStatus.RECALLED : MessageStatus.AVAILABLE)
                    .root_message_id(ref.optLong("root_message_id"))
                    .root_message_conv_index(ref.optLong("root_message_conv_index"))
                    .build());
        }
        message.getPinTags().clear();
        JSONObject pins = json.optJSONObject("pins");
        if (pins != null) {
            for (Iterator<String> it = pins.keys(); it.hasNext(); ) {
                String tag = it.next();
                message.getPinTags().put(Long.parseLong(tag), pins.optLong(tag));
            }
        }
        return message;
    }

    public static List<Message> readMessages(JSONArray array) {
        List<Message> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(readMessage(item, null));
                }
            }
        }
        return list;
    }

    public static Conversation readConversation(JSONObject json, Conversation into) {
        Conversation conversation = into != null ? into : new Conversation();
        conversation.setConversationId(json.optString("conversation_id"));
        conversation.setConversationShortId(json.optLong("conversation_short_id"));
        conversation.setConversationType(json.optInt("conversation_type"));
        conversation.setMember(json.optBoolean("is_member", true));
        List<Long> members = new ArrayList<>();
        JSONArray array = json.optJSONArray("members");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                members.add(array.optLong(i));
            }
        }
        conversation.setMemberIds(members);
        conversation.setMemberCount(members.size());
        conversation.getCoreInfo().setName(json.optString("name"));
        conversation.getCoreInfo().setOwner(json.optLong("owner"));
        conversation.getCoreInfo().setExt(toStringMap(json.optJSONObject("core_ext")));
        conversation.setSettingExt(toStringMap(json.optJSONObject("setting_ext")));
        JSONObject last = json.optJSONObject("last_message");
        conversation.setLastMessage(last == null ? null : readMessage(last, null));
        conversation.setLastMessageIndex(json.optLong("last_index"));
        conversation.setReadIndex(json.optLong("read_index"));
        conversation.setUnreadCount(json.optInt("unread_count"));
        conversation.setUpdatedTime(json.optLong("updated_time"));
        conversation.setMute(json.optBoolean("mute"));
        conversation.setStickTop(json.optBoolean("stick_top"));
        conversation.setSilent(json.optBoolean("silent"));
        return conversation;
    }

    public static Member readMember(String conversationId, JSONObject json) {
        Member member = new Member();
        member.setConversationId(conversationId);
        member.setUid(json.optLong("uid"));
        member.setRole(json.optInt("role"));
        member.setAlias(json.optString("alias"));
        member.setSilent(json.optInt("silent"));
        member.setSilentTime(json.optLong("silent_time"));
        return member;
    }

    public static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    private static Map<String, Object> toObjectMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    public static JSONArray toArray(List<Long> values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (Long value : values) {
                array.put(value);
            }
        }
        return array;
    }
}
