/*
 * Maps NetworkUtils.NetworkType ordinals to case numbers 1 to 5 in a static table that is filled
 * once when the class loads.
 */
package com.edu.classroom.feedback.diagnostics;

import com.bytedance.common.utility.NetworkUtils;

// Ordinal-to-case table for switches over NetworkUtils.NetworkType.
public final class NetworkTypeMapping {

    /**
     * Sized to the enum's value count; any type not set below stays 0, which matches none of the
     * listed cases.
     */
    public static final int[] $SwitchMap$com$bytedance$common$utility$NetworkUtils$NetworkType = new int[NetworkUtils.NetworkType.values().length];

    static {
        $SwitchMap$com$bytedance$common$utility$NetworkUtils$NetworkType[NetworkUtils.NetworkType.WIFI.ordinal()] = 1;
        $SwitchMap$com$bytedance$common$utility$NetworkUtils$NetworkType[NetworkUtils.NetworkType.MOBILE.ordinal()] = 2;
        $SwitchMap$com$bytedance$common$utility$NetworkUtils$NetworkType[NetworkUtils.NetworkType.MOBILE_2G.ordinal()] = 3;
        $SwitchMap$com$bytedance$common$utility$NetworkUtils$NetworkType[NetworkUtils.NetworkType.MOBILE_3G.ordinal()] = 4;
        $SwitchMap$com$bytedance$common$utility$NetworkUtils$NetworkType[NetworkUtils.NetworkType.MOBILE_4G.ordinal()] = 5;
    }
}
