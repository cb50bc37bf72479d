// Stand-in for the JS bridge SDK (outside code): keeps the page auth config the auth server sent for the app's
// package. Auth requests are made only when the bridge config asks for secure calls.
package com.bytedance.sdk.bridge.auth.privilege;

import com.bytedance.sdk.bridge.BridgeConfig;
import com.bytedance.sdk.bridge.MessageDispatcher;

public final class PrivilegeConfigStore {
    private static final PrivilegeConfigStore INSTANCE = new PrivilegeConfigStore();

    private volatile String config;
    private volatile String savedConfig;

    private PrivilegeConfigStore() {
    }

    public static PrivilegeConfigStore getInstance() {
        return INSTANCE;
    }

    public boolean isAuthEnabled() {
        BridgeConfig bridgeConfig = MessageDispatcher.INSTANCE.getBridgeConfig();
        return bridgeConfig != null && bridgeConfig.isSecureEnabled();
    }

    public void updateConfig(String packageInfo) {
        config = packageInfo;
    }

    /** Keeps the config for the next start of the app's process. */
    public void saveConfig(String packageInfo) {
        savedConfig = packageInfo;
    }

    public String getConfig() {
        return config != null ? config : savedConfig;
    }
}
