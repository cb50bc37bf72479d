/*
 * Main, item and footer layout resource ids, assigned in a static initializer.
 */
package com.bytedance.perf.res;

public final class ResourceLayoutIds {
  public static final int layoutMainId;
  public static final int layoutItemId;
  public static final int layoutFooterId;

  static {
    layoutMainId = 2131492986;
    layoutItemId = 2131492987;
    layoutFooterId = 2131493081;
  }
}
