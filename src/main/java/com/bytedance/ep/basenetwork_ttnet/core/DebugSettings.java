/*
 * Fixes the debug flag once, in the constructor, from AppConfig's debug switch or the local test
 * channel. isDebug returns that stored value for the object's whole life.
 */
package com.bytedance.ep.basenetwork_ttnet.core;

import android.content.Context;

import com.bytedance.ep.appconfig.AppConfig;
import com.bytedance.ep.network.config.NetworkConfig;
import com.bytedance.ep.utils.ChannelUtil;

/** TTNet's debug switch: on for debug builds and the local test channel. */
public class DebugSettings {
    private final boolean debug;

    public DebugSettings(Context context, NetworkConfig config) {
        debug = AppConfig.isDebugEnabled() || ChannelUtil.isLocalTest();
    }

    public boolean isDebug() {
        return debug;
    }
}
