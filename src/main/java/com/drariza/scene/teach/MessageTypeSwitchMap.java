/*
 * Maps MessageTypeAuditWarn to case 1; every other MessageType ordinal keeps 0, which matches no
 * case set here.
 */
package com.drariza.scene.teach;

import edu.drariza.common.MessageType;

// Ordinal lookup table for switches over MessageType.
public final class MessageTypeSwitchMap {
    public static final int[] $SwitchMap$edu$classroom$common$MessageType = new int[MessageType.values().length];

    static {
        $SwitchMap$edu$classroom$common$MessageType[MessageType.MessageTypeAuditWarn.ordinal()] = 1;
    }
}
