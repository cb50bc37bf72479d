/*
 * Lookup table that turns a GameRenderMode constant into a switch case number: NATIVE gives 1, WEB
 * 2, NOT_SUPPORT 3 and UNKNOWN 4.
 */
package com.edu.classroom.classgame.api;

public final class GameRenderModeMap {
    // Maps GameRenderMode ordinals to switch case indices.
    public static final int[] $SwitchMap$com$edu$classroom$classgame$api$GameRenderMode = new int[GameRenderMode.values().length];

    static {
        // A constant added to the enum keeps slot value 0 until a line for it is added here.
        $SwitchMap$com$edu$classroom$classgame$api$GameRenderMode[GameRenderMode.NATIVE.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$classgame$api$GameRenderMode[GameRenderMode.WEB.ordinal()] = 2;
        $SwitchMap$com$edu$classroom$classgame$api$GameRenderMode[GameRenderMode.NOT_SUPPORT.ordinal()] = 3;
        $SwitchMap$com$edu$classroom$classgame$api$GameRenderMode[GameRenderMode.UNKNOWN.ordinal()] = 4;
    }
}
