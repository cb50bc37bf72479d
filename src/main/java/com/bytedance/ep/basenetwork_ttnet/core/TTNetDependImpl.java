/*
 * Implements ITTNetDepend by keeping the NetworkConfig passed to the constructor and returning
 * that same reference from getConfig.
 */
package com.bytedance.ep.basenetwork_ttnet.core;

import com.bytedance.ep.network.config.NetworkConfig;
import com.bytedance.ttnet.ITTNetDepend;

/** What the app tells TTNet about itself: its network config. */
public class TTNetDependImpl implements ITTNetDepend {
    private final NetworkConfig config;

    public TTNetDependImpl(NetworkConfig config) {
        this.config = config;
    }

    public NetworkConfig getConfig() {
        return config;
    }
}
