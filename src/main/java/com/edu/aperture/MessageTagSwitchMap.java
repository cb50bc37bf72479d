/*
 * Holds a table, sized to MessageTag.values().length, that maps each tag's ordinal to a case
 * number: ROTATE is 1, LINK_MIC 2, MINI_GROUP 3, PRIVACY 4 and SPECTATOR 5. Every other tag's slot
 * stays 0.
 */
package com.edu.aperture;

import com.edu.classroom.MessageTag;

/**
 * Ordinal lookup table for switches over {@link MessageTag}.
 */
public final class MessageTagSwitchMap {
    public static final int[] $SwitchMap$com$edu$classroom$MessageTag = new int[MessageTag.values().length];

    static {
        $SwitchMap$com$edu$classroom$MessageTag[MessageTag.ROTATE.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$MessageTag[MessageTag.LINK_MIC.ordinal()] = 2;
        $SwitchMap$com$edu$classroom$MessageTag[MessageTag.MINI_GROUP.ordinal()] = 3;
        $SwitchMap$com$edu$classroom$MessageTag[MessageTag.PRIVACY.ordinal()] = 4;
        $SwitchMap$com$edu$classroom$MessageTag[MessageTag.SPECTATOR.ordinal()] = 5;
    }
}
