// Stand-in for the classroom API server (outside service): the chat endpoints. The server keeps each
// room's chat items in the order they were posted; a posted message is kept and pushed to the room
// on the "chat" topic, the history answers the latest items before a timestamp, newest first, and
// the quick words are the ones the teacher set for the room.
package stubserver.classroom;

import edu.drariza.chat.ChatChannelMessage;
import edu.drariza.chat.ChatItem;
import edu.drariza.chat.GetChatHistoryRequest;
import edu.drariza.chat.GetChatHistoryResponse;
import edu.drariza.chat.GetQuickWordListRequest;
import edu.drariza.chat.GetQuickWordListResponse;
import edu.drariza.chat.PostMessageRequest;
import edu.drariza.chat.PostMessageResponse;
import edu.drariza.chat.QuickWord;
import edu.drariza.common.ErrNo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ChatEndpoints implements EndpointProvider {
    private static final AtomicLong LAST_MSG_ID = new AtomicLong();
    /** room id -> the chat items posted in the room, oldest first */
    private static final Map<String, List<ChatItem>> CHATS = new ConcurrentHashMap<>();
    /** room id -> the room's quick words */
    private static final Map<String, List<QuickWord>> QUICK_WORDS = new ConcurrentHashMap<>();
    private static volatile ClassroomRooms rooms;

    /** A member posts a message: it is kept and pushed to the room. */
    public static ChatItem post(String roomId, String userId, String content) {
        ChatItem item = new ChatItem.Builder()
                .msg_id(String.valueOf(LAST_MSG_ID.incrementAndGet()))
                .content(content)
                .chat_type(ChatItem.ChatType.ChatTypeUser)
                .user_info(new ChatItem.ChatUserInfo.Builder().user_id(userId).user_name(userId).build())
                .chat_timestamp(String.valueOf(System.currentTimeMillis() * 1_000_000L + LAST_MSG_ID.get() % 1_000_000L))
                .build();
        messages(roomId).add(item);
        if (rooms != null) {
            rooms.room(roomId).push("chat", ChatChannelMessage.ADAPTER.encode(new ChatChannelMessage(List.of(item))), List.of());
        }
        return item;
    }

    public static List<ChatItem> messages(String roomId) {
        return CHATS.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>());
    }

    /** The teacher sets the room's quick words. */
    public static void setQuickWords(String roomId, List<QuickWord> words) {
        QUICK_WORDS.put(roomId, words);
    }

    @Override
    public void register(ClassroomServer server) {
        rooms = server.rooms();
        server.route("/classroom/chat/v1/post_message/", call -> {
            PostMessageRequest request = call.body(PostMessageRequest.ADAPTER);
            ChatItem item = post(request.room_id, call.userId(), request.content);
            return new PostMessageResponse(ErrNo.SUCCESS, "success", System.currentTimeMillis(), item);
        });
        server.route("/classroom/chat/v1/get_chat_history/", call -> {
            GetChatHistoryRequest request = call.body(GetChatHistoryRequest.ADAPTER);
            List<ChatItem> history = new ArrayList<>();
            List<ChatItem> all = messages(request.room_id);
            for (int i = all.size() - 1; i >= 0 && history.size() < request.count; i--) {
                if (Long.parseLong(all.get(i).chat_timestamp) < Long.parseLong(request.end_timestamp)) {
                    history.add(all.get(i));
                }
            }
            return new GetChatHistoryResponse(ErrNo.SUCCESS, "success", history);
        });
        server.route("/classroom/chat/v1/get_quick_word_list/", call -> {
            GetQuickWordListRequest request = call.body(GetQuickWordListRequest.ADAPTER);
            return new GetQuickWordListResponse(ErrNo.SUCCESS, "success", QUICK_WORDS.getOrDefault(request.room_id, List.of()));
        });
    }
}
