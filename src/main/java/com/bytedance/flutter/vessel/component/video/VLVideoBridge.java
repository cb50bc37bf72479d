/*
 * Exposes a registerWith hook for a plugin registrar; its body is empty.
 */
package com.bytedance.flutter.vessel.component.video;

import io.flutter.plugin.common.PluginRegistry;

public class VLVideoBridge {

  public static void registerWith(PluginRegistry.Registrar registrar) {
  }
}
