/*
 * Catch-all handler that ignores its registrar and answers every call with error code -1000, so
 * any call reaching it gets a reply; if it is the adapter's fallback, it ends the notImplemented
 * redispatch chain.
 */
package com.bytedance.flutter.vessel.transbridge.integrete;

import com.bytedance.channel.MethodCallMk;
import com.bytedance.channel.MethodChannelMk;
import com.bytedance.flutter.vessel.support.NonNull;

import io.flutter.plugin.common.PluginRegistry;

public class VesselMethodCallHandler implements MethodChannelMk.MethodCallHandlerMk {
    public VesselMethodCallHandler(PluginRegistry.Registrar registrar) {

    }

    @Override
    public void onMethodCall(@NonNull MethodCallMk methodCall, @NonNull MethodChannelMk.ResultMk result) {
        result.error("-1000", "Interface method not found", null);
    }
}
