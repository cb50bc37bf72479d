/*
 * Lookup array sized to the ChatType enum and indexed by ordinal, turning the three listed chat
 * types into case numbers 1 to 3. Any constant that is not listed keeps 0.
 */
package com.drariza.scene.chat.utils;

import edu.drariza.chat.ChatItem;

// ChatType 的 switch 映射表
public final class ChatTypeSwitchMap {
    public static final int[] $SwitchMap$edu$classroom$chat$ChatItem$ChatType = new int[ChatItem.ChatType.values().length];

    static {
        $SwitchMap$edu$classroom$chat$ChatItem$ChatType[ChatItem.ChatType.ChatTypeSystem.ordinal()] = 1;
        $SwitchMap$edu$classroom$chat$ChatItem$ChatType[ChatItem.ChatType.ChatTypeUser.ordinal()] = 2;
        $SwitchMap$edu$classroom$chat$ChatItem$ChatType[ChatItem.ChatType.ChatTypeUnknown.ordinal()] = 3;
    }
}
