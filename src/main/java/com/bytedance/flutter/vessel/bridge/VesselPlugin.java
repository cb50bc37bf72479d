/*
 * Flutter plugin entry point that hands its registrar straight to
 * VesselBridgeManager.registerPlugin.
 */
package com.bytedance.flutter.vessel.bridge;

import io.flutter.plugin.common.PluginRegistry;

public class VesselPlugin {

  public static void registerWith(PluginRegistry.Registrar registrar) {
    VesselBridgeManager.registerPlugin(registrar);
  }
}
