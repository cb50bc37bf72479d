// Stand-in for the JS bridge SDK (outside code): the host's setup of the bridge, which the host registers as a service.
package com.bytedance.sdk.bridge.api;

import com.bytedance.sdk.bridge.BridgeConfig;
import com.bytedance.sdk.bridge.BridgeResult2;

public interface BridgeService {
    void initBridgeSDK();

    BridgeConfig initBridgeConfig();

    /** The lazily read settings of the page auth: callback id the package key, code the app id, message the version, data the device. */
    BridgeResult2 initBridgeLazyConfig();

    void reportErrorInfo(String tag, String msg);
}
