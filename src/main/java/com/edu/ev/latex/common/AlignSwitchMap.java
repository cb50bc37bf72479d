/*
 * Ordinal-indexed case table for TeXConstants.Align giving LEFT 1, RIGHT 2, CENTER 3, NONE 4 and
 * INVALID 5, so a switch can branch on those ints.
 */
package com.edu.ev.latex.common;

public final class AlignSwitchMap {
    /**
     * Any Align constant not listed keeps the default 0 and hits no numbered case.
     */
    public static final int[] $SwitchMap$com$edu$ev$latex$common$TeXConstants$Align = new int[TeXConstants.Align.values().length];

    static {
        $SwitchMap$com$edu$ev$latex$common$TeXConstants$Align[TeXConstants.Align.LEFT.ordinal()] = 1;
        $SwitchMap$com$edu$ev$latex$common$TeXConstants$Align[TeXConstants.Align.RIGHT.ordinal()] = 2;
        $SwitchMap$com$edu$ev$latex$common$TeXConstants$Align[TeXConstants.Align.CENTER.ordinal()] = 3;
        $SwitchMap$com$edu$ev$latex$common$TeXConstants$Align[TeXConstants.Align.NONE.ordinal()] = 4;
        $SwitchMap$com$edu$ev$latex$common$TeXConstants$Align[TeXConstants.Align.INVALID.ordinal()] = 5;
    }
}
