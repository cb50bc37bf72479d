/*
 * A single title string resource id, assigned statically.
 */
package com.bytedance.perf.res;

public final class ResourceStringIds {
  public static final int stringTitleId;

  static {
    stringTitleId = 2131755478;
  }
}
