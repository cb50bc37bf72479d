/*
 * Builds a lookup table that turns a NetworkUtils.NetworkType into a small int for switch
 * statements, indexed by the enum's ordinal: WIFI gives 1, MOBILE 2, MOBILE_2G 3, MOBILE_3G 4,
 * MOBILE_4G 5.
 */
package com.drariza.scene.base.network_monitor;

import com.bytedance.common.utility.NetworkUtils;

public final class NetworkTypeSwitch {

    /**
     * Sized from values().length so every constant has a slot; types not set below stay 0 and fall
     * to a switch's default.
     */
    public static final int[] $SwitchMap$com$bytedance$common$utility$NetworkUtils$NetworkType = new int[NetworkUtils.NetworkType.values().length];

    static {
        $SwitchMap$com$bytedance$common$utility$NetworkUtils$NetworkType[NetworkUtils.NetworkType.WIFI.ordinal()] = 1;
        $SwitchMap$com$bytedance$common$utility$NetworkUtils$NetworkType[NetworkUtils.NetworkType.MOBILE.ordinal()] = 2;
        $SwitchMap$com$bytedance$common$utility$NetworkUtils$NetworkType[NetworkUtils.NetworkType.MOBILE_2G.ordinal()] = 3;
        $SwitchMap$com$bytedance$common$utility$NetworkUtils$NetworkType[NetworkUtils.NetworkType.MOBILE_3G.ordinal()] = 4;
        $SwitchMap$com$bytedance$common$utility$NetworkUtils$NetworkType[NetworkUtils.NetworkType.MOBILE_4G.ordinal()] = 5;
    }

    public NetworkTypeSwitch() {
    }
    
}
