/*
 * Ordinal-indexed case table that numbers the 15 XArrowAtom.Kind constants below from 1 to 15, in
 * the order they are listed. It is filled once, when the class initializes.
 */
package com.edu.ev.latex.common;

public final class ArrowKindSwitchMap {
    /**
     * The length follows Kind.values(), so a newly added constant still has a slot. It stays 0,
     * and matches no case, until a line for it is added here.
     */
    public static final int[] $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind = new int[XArrowAtom.Kind.values().length];

    static {
        // Case numbers follow the order of these lines, not the enum's ordinals, so Left is 1
        // wherever it sits in the enum.
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.Left.ordinal()] = 1;
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.Right.ordinal()] = 2;
        // Example: the slot at LR.ordinal() holds 3, so a switch that reads it runs its case 3.
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.LR.ordinal()] = 3;
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.LeftAndRight.ordinal()] = 4;
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.RightAndLeft.ordinal()] = 5;
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.LeftHarpoonUp.ordinal()] = 6;
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.LeftHarpoonDown.ordinal()] = 7;
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.RightHarpoonUp.ordinal()] = 8;
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.RightHarpoonDown.ordinal()] = 9;
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.LeftRightHarpoons.ordinal()] = 10;
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.RightLeftHarpoons.ordinal()] = 11;
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.RightSmallLeftHarpoons.ordinal()] = 12;
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.SmallRightLeftHarpoons.ordinal()] = 13;
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.TwoHeadLeftArraow.ordinal()] = 14;
        // Numbers run 1 to 15 without repeats, so each listed Kind reaches exactly one case.
        $SwitchMap$com$edu$ev$latex$common$XArrowAtom$Kind[XArrowAtom.Kind.TwoHeadRightArraow.ordinal()] = 15;
    }
}
