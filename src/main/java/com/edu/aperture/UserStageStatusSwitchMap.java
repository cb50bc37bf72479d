/*
 * Holds five tables, each sized to UserStageStatus.values().length and filled identically.
 * UserStageStatusOnTopStage maps to 1, UserStageStatusOnBottomDefaultStage to 2,
 * UserStageStatusOnBottomPositionStage to 3 and UserStageStatusOffStage to 4, and every other
 * status's slot stays 0. The static block is the only place the arrays are created and filled, and
 * all five use the same four local constants.
 */
package com.edu.aperture;

import edu.drariza.common.UserStageStatus;

/**
 * Ordinal lookup tables for switches over {@link UserStageStatus}.
 */
public final class UserStageStatusSwitchMap {
    public static final int[] $SwitchMap$edu$classroom$common$UserStageStatus = new int[UserStageStatus.values().length];
    /**
     * The four suffixed tables are declared blank final and assigned in the static block below.
     * Each must be assigned exactly once there for the class to compile.
     */
    public static final int[] $SwitchMap$edu$classroom$common$UserStageStatus$;
    public static final int[] $SwitchMap$edu$classroom$common$UserStageStatus$$;
    public static final int[] $SwitchMap$edu$classroom$common$UserStageStatus$$$;
    public static final int[] $SwitchMap$edu$classroom$common$UserStageStatus$$$$;

    static {
        // Each constant is read once into a local and reused for all five tables, so a renamed or
        // removed constant needs one edit here. A new constant gets slot 0 in every table until a
        // line for it is added to each.
        UserStageStatus status = UserStageStatus.UserStageStatusOnTopStage;
        $SwitchMap$edu$classroom$common$UserStageStatus[status.ordinal()] = 1;
        UserStageStatus status1 = UserStageStatus.UserStageStatusOnBottomDefaultStage;
        $SwitchMap$edu$classroom$common$UserStageStatus[status1.ordinal()] = 2;
        UserStageStatus status2 = UserStageStatus.UserStageStatusOnBottomPositionStage;
        $SwitchMap$edu$classroom$common$UserStageStatus[status2.ordinal()] = 3;
        UserStageStatus status3 = UserStageStatus.UserStageStatusOffStage;
        $SwitchMap$edu$classroom$common$UserStageStatus[status3.ordinal()] = 4;
        // Sized from values() again rather than copied, so each table is a separate array and
        // writing to one never changes another.
        $SwitchMap$edu$classroom$common$UserStageStatus$ = new int[UserStageStatus.values().length];
        $SwitchMap$edu$classroom$common$UserStageStatus$[status.ordinal()] = 1;
        $SwitchMap$edu$classroom$common$UserStageStatus$[status1.ordinal()] = 2;
        $SwitchMap$edu$classroom$common$UserStageStatus$[status2.ordinal()] = 3;
        $SwitchMap$edu$classroom$common$UserStageStatus$[status3.ordinal()] = 4;
        $SwitchMap$edu$classroom$common$UserStageStatus$$ = new int[UserStageStatus.values().length];
        $SwitchMap$edu$classroom$common$UserStageStatus$$[status.ordinal()] = 1;
        $SwitchMap$edu$classroom$common$UserStageStatus$$[status1.ordinal()] = 2;
        $SwitchMap$edu$classroom$common$UserStageStatus$$[status2.ordinal()] = 3;
        $SwitchMap$edu$classroom$common$UserStageStatus$$[status3.ordinal()] = 4;
        $SwitchMap$edu$classroom$common$UserStageStatus$$$ = new int[UserStageStatus.values().length];
        $SwitchMap$edu$classroom$common$UserStageStatus$$$[status.ordinal()] = 1;
        $SwitchMap$edu$classroom$common$UserStageStatus$$$[status1.ordinal()] = 2;
        $SwitchMap$edu$classroom$common$UserStageStatus$$$[status2.ordinal()] = 3;
        $SwitchMap$edu$classroom$common$UserStageStatus$$$[status3.ordinal()] = 4;
        $SwitchMap$edu$classroom$common$UserStageStatus$$$$ = new int[UserStageStatus.values().length];
        $SwitchMap$edu$classroom$common$UserStageStatus$$$$[status.ordinal()] = 1;
        $SwitchMap$edu$classroom$common$UserStageStatus$$$$[status1.ordinal()] = 2;
        $SwitchMap$edu$classroom$common$UserStageStatus$$$$[status2.ordinal()] = 3;
        $SwitchMap$edu$classroom$common$UserStageStatus$$$$[status3.ordinal()] = 4;
    }
}
