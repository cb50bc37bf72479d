/*
 * Maps Scene.Live to case 1 and Scene.Playback to case 2; any other Scene constant keeps 0, which
 * matches no case set here.
 */
package com.drariza.scene.teach.componentconfig;

import com.edu.classroom.core.Scene;

// Ordinal lookup table for switches over Scene.
public final class SceneSwitchMap {
    public static final int[] $SwitchMap$com$edu$classroom$core$Scene = new int[Scene.values().length];

    static {
        $SwitchMap$com$edu$classroom$core$Scene[Scene.Live.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$core$Scene[Scene.Playback.ordinal()] = 2;
    }
}
