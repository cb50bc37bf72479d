/*
 * Maps ProhibitClassHintType ordinals to switch case numbers: CountDown gives 1, Toast gives 2,
 * and any other type stays 0.
 */
package com.drariza.scene.chat;

import edu.drariza.common.ProhibitClassHintType;

public final class ProhibitHintSwitchMap {
    public static final int[] $SwitchMap$edu$classroom$common$ProhibitClassHintType = new int[ProhibitClassHintType.values().length];

    static {
        $SwitchMap$edu$classroom$common$ProhibitClassHintType[ProhibitClassHintType.ProhibitClassHintTypeCountDown.ordinal()] = 1;
        $SwitchMap$edu$classroom$common$ProhibitClassHintType[ProhibitClassHintType.ProhibitClassHintTypeToast.ordinal()] = 2;
    }
}
