/*
 * Contract for posting locally built chat messages with a chat type and a system event type. The
 * nested helper fills in omitted arguments from a bit mask before delegating to the poster.
 */
package com.drariza.scene.chat.callback;

import edu.drariza.chat.ChatItem;

import org.jetbrains.annotations.NotNull;

/**
 * 消息投递接口，用于投递本地构造的消息
 */
public interface SystemMessagePoster {
    void postFakeMessage(@NotNull String message, @NotNull ChatItem.ChatType type,
            @NotNull ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType eventType);

    public static final class SystemMessagePosterDefaults {
        // 按掩码补默认参数：第 2 位为 type（ChatTypeSystem），第 3 位为 eventType（ChatSystemEventTypeUnknown）
        public static void postFakeMessage(SystemMessagePoster poster, String message, ChatItem.ChatType type,
                ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType eventType, int mask, Object marker) {
            // A non-null marker is rejected with UnsupportedOperationException, so callers must
            // pass null.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postFakeMessage");
            }
            // Example: mask 6 sets both bits, so the call becomes postFakeMessage(message,
            // ChatTypeSystem, ChatSystemEventTypeUnknown). Mask 0 passes type and eventType
            // through unchanged.
            poster.postFakeMessage(message, (mask & 2) != 0 ? ChatItem.ChatType.ChatTypeSystem : type,
                    (mask & 4) != 0 ? ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeUnknown
                    : eventType);
        }
    }
}
