// Stand-in for the JS bridge SDK (outside code): holds the bridge config the host set up.
package com.bytedance.sdk.bridge

object MessageDispatcher {
    @Volatile
    var bridgeConfig: BridgeConfig? = null
        private set

    fun init(config: BridgeConfig?) {
        bridgeConfig = config
    }
}
