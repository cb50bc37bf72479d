// Stand-in for the JS bridge SDK (outside code): type of the handlers a BridgeConfig may carry; the app supplies none.
package com.bytedance.sdk.bridge.api;

public interface BridgeHandler {
}
