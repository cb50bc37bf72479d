/*
 * Lookup array sized to ChatSystemEventType and indexed by ordinal. It gives case numbers 1 to 5
 * to the student-enter, teacher-enter, ban-room, lift-room and back-end events, and every other
 * event type keeps 0. The static initializer fills it once when the class loads.
 */
package com.drariza.scene.chat.utils;

import edu.drariza.chat.ChatItem;

// ChatSystemEventType 的 switch 映射表
public final class SystemEventTypeSwitchMap {
    /**
     * The length follows values().length, so a constant added to the enum gets a slot that stays 0
     * until it is assigned in the static block.
     */
    public static final int[] $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType = new int[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.values().length];

    static {
        $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeStudentEnter.ordinal()] = 1;
        $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeTeacherEnter.ordinal()] = 2;
        $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBanRoom.ordinal()] = 3;
        $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeLiftRoom.ordinal()] = 4;
        $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBackEnd.ordinal()] = 5;
    }
}
