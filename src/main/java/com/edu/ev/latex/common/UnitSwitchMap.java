/*
 * Ordinal-indexed case table for TeXLength.Unit that numbers 15 units from EM 1 to NONE 15. It is
 * filled once at class initialization, so a switch can branch on a stable int.
 */
package com.edu.ev.latex.common;

public final class UnitSwitchMap {
    /**
     * Sized from values(). Any unit not listed keeps 0 and falls to a switch's default branch.
     */
    public static final int[] $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit = new int[TeXLength.Unit.values().length];

    static {
        // Example: the slot at PT.ordinal() holds 11, so a switch reading it runs case 11,
        // whatever PT's position in the enum.
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.EM.ordinal()] = 1;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.EX.ordinal()] = 2;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.PIXEL.ordinal()] = 3;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.POINT.ordinal()] = 4;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.PICA.ordinal()] = 5;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.MU.ordinal()] = 6;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.CM.ordinal()] = 7;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.MM.ordinal()] = 8;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.IN.ordinal()] = 9;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.SP.ordinal()] = 10;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.PT.ordinal()] = 11;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.DD.ordinal()] = 12;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.CC.ordinal()] = 13;
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.X8.ordinal()] = 14;
        // NONE gets 15 here. UnitSwitchMapAlt leaves NONE out, so there it reads 0 and matches no
        // case.
        $SwitchMap$com$edu$ev$latex$common$TeXLength$Unit[TeXLength.Unit.NONE.ordinal()] = 15;
    }
}
