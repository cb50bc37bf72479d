package com.ss.ugc.effectplatform.bridge.network;

import org.jetbrains.annotations.NotNull;

/**
 * Blocking client: callers must not run execute on a thread that may not wait for the network.
 */
public interface NetworkClient {

    /**
     * Executes a network request synchronously.
     *
     * @param request network request
     * @return network response
     */
    @NotNull
    NetworkResponse execute(@NotNull NetworkRequest request);
}
