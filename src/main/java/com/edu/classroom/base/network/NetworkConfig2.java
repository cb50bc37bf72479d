package com.edu.classroom.base.network;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a shared request config with c, d and e set to 5000.
 *
 */
public final class NetworkConfig2 {

  @NotNull
  private static final com.bytedance.ttnet.http.RequestContext DEFAULT_TIMEOUT_CONFIG;

  @NotNull
  public static final com.bytedance.ttnet.http.RequestContext getDefaultConfig() {
    return DEFAULT_TIMEOUT_CONFIG;
  }

  static {
    com.bytedance.ttnet.http.RequestContext config = new com.bytedance.ttnet.http.RequestContext();
    // One value of 5000 is set on the connect, read and write timeouts.
    long v = (long)5000;
    config.connectTimeout = v;
    config.readTimeout = v;
    config.writeTimeout = v;
    // A single shared instance is returned, so changing it affects every caller.
    DEFAULT_TIMEOUT_CONFIG = config;
  }
}
