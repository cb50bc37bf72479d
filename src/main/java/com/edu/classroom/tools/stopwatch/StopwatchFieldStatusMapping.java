/*
 * Builds a lookup table from FsmField.FieldStatus ordinals to small case numbers for the
 * stopwatch-on and stopwatch-off statuses.
 */
package com.edu.classroom.tools.stopwatch;

import edu.drariza.common.FsmField;

/**
 * 秒表的状态映射
 */
public final class StopwatchFieldStatusMapping {
    /**
     * Sized by the enum's value count, and every status other than the two set below stays 0.
     */
    public static final int[] $SwitchMap$edu$classroom$common$FsmField$FieldStatus = new int[FsmField.FieldStatus.values().length];

    static {
        $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.StopwatchOn.ordinal()] = 1;
        $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.StopwatchOff.ordinal()] = 2;
    }
}
