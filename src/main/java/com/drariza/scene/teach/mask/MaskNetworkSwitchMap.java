/*
 * Fills three ordinal-to-case tables in a static block. Two identical NetworkStatus tables map
 * GOOD, NORMAL and BAD to 1, 2 and 3. One NetworkType table numbers UNAVAILABLE, UNKNOWN, MOBILE
 * and WIFI from 1 to 4. Any constant not written keeps 0.
 */
package com.drariza.scene.teach.mask;

import com.drariza.scene.base.network_monitor.NetworkStatus;
import com.drariza.scene.base.network_monitor.NetworkType;

// Ordinal lookup tables for switches over NetworkStatus and NetworkType.
public final class MaskNetworkSwitchMap {
    public static final int[] $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus = new int[NetworkStatus.values().length];
    public static final int[] $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus$;
    public static final int[] $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType;

    static {
        NetworkStatus goodStatus = NetworkStatus.GOOD;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus[goodStatus.ordinal()] = 1;
        NetworkStatus normalStatus = NetworkStatus.NORMAL;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus[normalStatus.ordinal()] = 2;
        NetworkStatus badStatus = NetworkStatus.BAD;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus[badStatus.ordinal()] = 3;
        // A second array with the same three entries as the first NetworkStatus table.
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus$ = new int[NetworkStatus.values().length];
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus$[goodStatus.ordinal()] = 1;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus$[normalStatus.ordinal()] = 2;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus$[badStatus.ordinal()] = 3;
        // UNKNOWN gets its own case here (2), so it does not share the zero default; a MOBILE
        // ordinal reads 3 and WIFI reads 4.
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType = new int[NetworkType.values().length];
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType[NetworkType.UNAVAILABLE.ordinal()] = 1;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType[NetworkType.UNKNOWN.ordinal()] = 2;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType[NetworkType.MOBILE.ordinal()] = 3;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType[NetworkType.WIFI.ordinal()] = 4;
    }
}
