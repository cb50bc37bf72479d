/*
 * Maps each PrivateChatStatus ordinal to a switch case number: Open is 1, Close is 2 and
 * InProgress is 3. Any other constant keeps the default 0 and matches no case.
 */
package com.edu.aperture.private_chat.provider;

import com.edu.classroom.private_chat.PrivateChatStatus;

public final class PrivateChatStatusSwitchMap {
    public static final int[] $SwitchMap$com$edu$classroom$private_chat$PrivateChatStatus = new int[PrivateChatStatus.values().length];

    static {
        $SwitchMap$com$edu$classroom$private_chat$PrivateChatStatus[PrivateChatStatus.Open.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$private_chat$PrivateChatStatus[PrivateChatStatus.Close.ordinal()] = 2;
        $SwitchMap$com$edu$classroom$private_chat$PrivateChatStatus[PrivateChatStatus.InProgress.ordinal()] = 3;
    }
}
