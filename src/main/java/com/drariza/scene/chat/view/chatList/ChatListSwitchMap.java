/*
 * Holds two ordinal-indexed lookup arrays. One numbers the student-exit, teacher-exit and
 * lift-user events 1 to 3; the other marks only ChatTypeSystem as 1. Entries that are not listed
 * stay 0.
 */
package com.drariza.scene.chat.view.chatList;

import edu.drariza.chat.ChatItem;

// ChatSystemEventType 与 ChatType 的 switch 映射表
public final class ChatListSwitchMap {
    public static final int[] $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType = new int[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.values().length];
    /**
     * This field is final but unassigned here. The static block creates it during class
     * initialization, before any other code can read it.
     */
    public static final int[] $SwitchMap$edu$classroom$chat$ChatItem$ChatType;

    static {
        $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeStudentExit.ordinal()] = 1;
        $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeTeacherExit.ordinal()] = 2;
        $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeLiftUser.ordinal()] = 3;
        $SwitchMap$edu$classroom$chat$ChatItem$ChatType = new int[ChatItem.ChatType.values().length];
        $SwitchMap$edu$classroom$chat$ChatItem$ChatType[ChatItem.ChatType.ChatTypeSystem.ordinal()] = 1;
    }
}
