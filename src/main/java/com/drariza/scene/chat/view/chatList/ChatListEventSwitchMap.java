/*
 * Lookup array indexed by ChatSystemEventType ordinal that numbers only the back-end, ban-room and
 * lift-room events, as 1, 2 and 3. All other event types read 0. Its numbering differs from
 * SystemEventTypeSwitchMap, so a case number only means something against the table it came from.
 */
package com.drariza.scene.chat.view.chatList;

import edu.drariza.chat.ChatItem;

// ChatSystemEventType 的 switch 映射表
public final class ChatListEventSwitchMap {
    public static final int[] $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType = new int[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.values().length];

    static {
        $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBackEnd.ordinal()] = 1;
        $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBanRoom.ordinal()] = 2;
        $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeLiftRoom.ordinal()] = 3;
    }
}
