/*
 * Maps each PanelState ordinal to a switch case number: SHOWN gives 1, HIDED gives 2, and any
 * other state stays 0.
 */
package com.drariza.scene.chat;

import com.edu.classroom.im.ui.half.framework.panel.PanelState;

public final class PanelStateSwitchMap {

    public static final int[] $SwitchMap$com$edu$classroom$im$ui$half$framework$panel$PanelState = new int[PanelState.values().length];

    static {
        $SwitchMap$com$edu$classroom$im$ui$half$framework$panel$PanelState[PanelState.SHOWN.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$im$ui$half$framework$panel$PanelState[PanelState.HIDED.ordinal()] = 2;
    }
}
