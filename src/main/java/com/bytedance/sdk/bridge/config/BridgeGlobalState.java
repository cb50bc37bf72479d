/*
 * Process-wide bridge state: a shared list of page listeners and an on/off switch, kept in static
 * fields and reached through the single INSTANCE.
 */
package com.bytedance.sdk.bridge.config;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 一些全局状态都放到这里来。比如监听器、开关等。
 */
public final class BridgeGlobalState {
    public static final BridgeGlobalState INSTANCE = new BridgeGlobalState();

    private BridgeGlobalState() {
    }

    @NotNull
    private static List<PageListener> listeners = new ArrayList<>();

    @NotNull
    public final List<PageListener> getListeners() {
        return listeners;
    }

    /**
     * Starts false until setEnabled(true) is called.
     */
    private static boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

}
