/*
 * Lookup table that turns a ClassGameStatus constant into a small case number for switch
 * statements: ON gives 1, ON_NOT_LAUNCH 2 and OFF 3.
 */
package com.edu.classroom.classgame;

import com.edu.classroom.classgame.api.ClassGameStatus;

public final class ClassGameStatusMap {
    // Maps ClassGameStatus ordinals to switch case indices.
    public static final int[] $SwitchMap$com$edu$classroom$classgame$api$ClassGameStatus = new int[ClassGameStatus.values().length];

    static {
        // Slots are indexed by ordinal, and any constant not assigned below keeps the default 0.
        $SwitchMap$com$edu$classroom$classgame$api$ClassGameStatus[ClassGameStatus.ON.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$classgame$api$ClassGameStatus[ClassGameStatus.ON_NOT_LAUNCH.ordinal()] = 2;
        $SwitchMap$com$edu$classroom$classgame$api$ClassGameStatus[ClassGameStatus.OFF.ordinal()] = 3;
    }
}
