/*
 * Builds six ordinal-to-case tables in one static block, two each for ClientType, NetworkType and
 * NetworkStatus. Each array is sized to its enum's values().length, and any constant not written
 * keeps 0. Tables over the same enum number their cases independently, so one constant can map to
 * different values; for example, WIFI is 1 in the first NetworkType table and 2 in the second.
 */
package com.drariza.scene.teach.component.roominfo;

import com.drariza.scene.base.network_monitor.NetworkStatus;
import com.drariza.scene.base.network_monitor.NetworkType;

import edu.drariza.common.ClientType;

// Ordinal lookup tables for switches over ClientType, NetworkType and NetworkStatus.
public final class RoomInfoSwitchMap {
    /**
     * Only ClientTypeTeacherNormal is set, to 1; students and all other client types read 0.
     */
    public static final int[] $SwitchMap$edu$classroom$common$ClientType = new int[ClientType.values().length];
    public static final int[] $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType;
    public static final int[] $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus;
    public static final int[] $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus$;
    public static final int[] $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType$;
    public static final int[] $SwitchMap$edu$classroom$common$ClientType$;

    static {
        // The constants are held in locals because the later tables reuse them.
        ClientType teacherType = ClientType.ClientTypeTeacherNormal;
        $SwitchMap$edu$classroom$common$ClientType[teacherType.ordinal()] = 1;
        // WIFI maps to 1 and MOBILE to 2; UNAVAILABLE and any other type read 0 here.
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType = new int[NetworkType.values().length];
        NetworkType wifiType = NetworkType.WIFI;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType[wifiType.ordinal()] = 1;
        NetworkType mobileType = NetworkType.MOBILE;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType[mobileType.ordinal()] = 2;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus = new int[NetworkStatus.values().length];
        NetworkStatus goodStatus = NetworkStatus.GOOD;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus[goodStatus.ordinal()] = 1;
        NetworkStatus normalStatus = NetworkStatus.NORMAL;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus[normalStatus.ordinal()] = 2;
        NetworkStatus badStatus = NetworkStatus.BAD;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus[badStatus.ordinal()] = 3;
        // Has the same GOOD, NORMAL and BAD to 1, 2 and 3 entries as the table above, but in its
        // own array.
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus$ = new int[NetworkStatus.values().length];
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus$[goodStatus.ordinal()] = 1;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus$[normalStatus.ordinal()] = 2;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkStatus$[badStatus.ordinal()] = 3;
        // Unlike the first NetworkType table, UNAVAILABLE is 1 here, and WIFI and MOBILE shift to
        // 2 and 3.
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType$ = new int[NetworkType.values().length];
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType$[NetworkType.UNAVAILABLE.ordinal()] = 1;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType$[wifiType.ordinal()] = 2;
        $SwitchMap$com$classroom$scene$base$network_monitor$NetworkType$[mobileType.ordinal()] = 3;
        // Student is 1 and teacher is 2 here, whereas the first ClientType table gives the teacher
        // 1.
        $SwitchMap$edu$classroom$common$ClientType$ = new int[ClientType.values().length];
        $SwitchMap$edu$classroom$common$ClientType$[ClientType.ClientTypeStudentNormal.ordinal()] = 1;
        $SwitchMap$edu$classroom$common$ClientType$[teacherType.ordinal()] = 2;
    }
}
