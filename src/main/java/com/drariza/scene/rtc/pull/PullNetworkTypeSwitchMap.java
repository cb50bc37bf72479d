/*
 * Marks NetworkType.UNAVAILABLE as case 1; every other network type keeps 0, so a switch can
 * single out the unavailable state.
 */
package com.drariza.scene.rtc.pull;

import com.drariza.scene.base.network_monitor.NetworkType;

// Ordinal lookup table for switches over NetworkType.
public final class PullNetworkTypeSwitchMap {
    public static final int[] $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType = new int[NetworkType.values().length];

    static {
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType[NetworkType.UNAVAILABLE.ordinal()] = 1;
    }
}
