package com.edu.classroom.base.network;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a shared request config with c, d and e set to 5000.
 *
 */
public final class NetworkConfig2 {

  @NotNull
  private static final com.bytedance.ttnet.i.d DEFAULT_TIMEOUT_CONFIG;

  @NotNull
  public static final com.bytedance.ttnet.i.d getDefaultConfig() {
    return DEFAULT_TIMEOUT_CONFIG;
  }

  static {
    com.bytedance.ttnet.i.d config = new com.bytedance.ttnet.i.d();
    // One value of 5000 is set on fields c, d and e.
    long v = (long)5000;
    config.c = v;
    config.d = v;
    config.e = v;
    // A single shared instance is returned, so changing it affects every caller.
    DEFAULT_TIMEOUT_CONFIG = config;
  }
}
