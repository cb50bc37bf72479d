/*
 * Forwards a lifecycle event to a lifecycle object passed in untyped.
 */
package com.bytedance.flutter.vessel.engine;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleAdapter {

  /**
   * @param lifecycle 外部传入的 lifecycle，只有是 LifecycleRegistry 时才分发事件。
   */
  public static void handleLifecycleEvent(Object lifecycle, Lifecycle.Event event) {
    // The instanceof test also rejects null, so any other value makes the call a no-op.
    if (lifecycle instanceof LifecycleRegistry) {
      ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
    }
  }
}
