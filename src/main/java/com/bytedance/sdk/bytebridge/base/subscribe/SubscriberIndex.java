/*
 * Both methods return nothing, so their results come back through the map the caller passes in.
 */
package com.bytedance.sdk.bytebridge.base.subscribe;

import com.bytedance.sdk.bytebridge.base.model.BridgeMethodRegistry;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface SubscriberIndex {
    /**
     * The map is keyed by class; contextType is passed alongside it.
     */
    void getSubscriberInfoMap(@NotNull Map<Class<?>, BridgeMethodRegistry> respMap, @NotNull String contextType);

    void getSubscriberClassMap(@NotNull Map<String, Class<?>> respMap);
}
