/*
 * Maps each Scene ordinal to a fixed case number used by switch code.
 */
package com.edu.classroom.core;

// Case indices for switch statements over Scene.
public final class SceneSwitchMap {
    /**
     * Sized by Scene.values(); any constant not set below stays 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$edu$classroom$core$Scene = new int[Scene.values().length];

    static {
        $SwitchMap$com$edu$classroom$core$Scene[Scene.Live.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$core$Scene[Scene.Record.ordinal()] = 2;
        $SwitchMap$com$edu$classroom$core$Scene[Scene.Playback.ordinal()] = 3;
    }
}
