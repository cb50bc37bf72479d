/*
 * Two drawable resource ids, a start and an end, assigned statically.
 */
package com.bytedance.perf.res;

public final class ResourceDrawableIds {
  public static final int drawableStartId;
  public static final int drawableEndId;

  static {
    drawableStartId = 2131231176;
    drawableEndId = 2131231177;
  }
}
