/*
 * Three int tables, filled once when the class loads, turn enum ordinals of room status, field
 * status and kick-out type into fixed case numbers starting at 1. A switch that reads
 * table[e.ordinal()] therefore keeps working if the enum constants are reordered.
 */
package com.edu.classroom.room;

import edu.drariza.common.Fsm;
import edu.drariza.common.FsmField;
import edu.drariza.common.KickOutType;

/**
 * Ordinal lookup tables for switches over room status, field status and kick-out type.
 */
public final class RoomStatusSwitchMaps {
    /**
     * Sized from values() when the class loads, so any enum constant not listed reads as 0, which
     * matches no case and falls to default. Example: Close always maps to 5, whatever its ordinal
     * is.
     */
    public static final int[] $SwitchMap$edu$classroom$common$Fsm$RoomStatus = new int[Fsm.RoomStatus.values().length];
    public static final int[] $SwitchMap$edu$classroom$common$FsmField$FieldStatus;
    public static final int[] $SwitchMap$edu$classroom$common$KickOutType;

    static {
        $SwitchMap$edu$classroom$common$Fsm$RoomStatus[Fsm.RoomStatus.Inactive.ordinal()] = 1;
        $SwitchMap$edu$classroom$common$Fsm$RoomStatus[Fsm.RoomStatus.BeforeTeaching.ordinal()] = 2;
        $SwitchMap$edu$classroom$common$Fsm$RoomStatus[Fsm.RoomStatus.DuringTeaching.ordinal()] = 3;
        $SwitchMap$edu$classroom$common$Fsm$RoomStatus[Fsm.RoomStatus.AfterTeaching.ordinal()] = 4;
        $SwitchMap$edu$classroom$common$Fsm$RoomStatus[Fsm.RoomStatus.Close.ordinal()] = 5;
        // Created inside the static block only after the room status table is filled; each of the
        // three tables is assigned exactly once.
        $SwitchMap$edu$classroom$common$FsmField$FieldStatus = new int[FsmField.FieldStatus.values().length];
        $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.CloseInfoForce.ordinal()] = 1;
        $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.CloseInfoFallback.ordinal()] = 2;
        $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.CloseInfoAudit.ordinal()] = 3;
        $SwitchMap$edu$classroom$common$KickOutType = new int[KickOutType.values().length];
        $SwitchMap$edu$classroom$common$KickOutType[KickOutType.KickOutTypeByAudit.ordinal()] = 1;
        $SwitchMap$edu$classroom$common$KickOutType[KickOutType.KickOutTypeByDevice.ordinal()] = 2;
        $SwitchMap$edu$classroom$common$KickOutType[KickOutType.KickOutTypeByTeacher.ordinal()] = 3;
    }
}
