/*
 * Minimal read contract: available reports readiness as a boolean, and read fills a slice of a
 * byte array. Only available declares IOException.
 */
package com.ss.ugc.effectplatform.bridge.network;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract stream for network inputs.
 */
public interface NetworkInputStream {
    boolean available() throws IOException;
    void close();
    int read(@NotNull byte[] b, int off, int len);
}
