/*
 * Registers bridge methods and hooks in the shared Bridges singleton and connects Flutter channels
 * to them. delegate or delegateGlobal creates a channel whose handler routes incoming calls
 * through HybridCall, then registers a FlutterBridgeHost for it with BridgeHost. sendEvent and
 * unbind later look that host up by its view. Registrations are global, so a method added through
 * one instance is visible to every channel.
 */
package com.bytedance.transbridgefluimpl.spec.flutter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.bridge.BaseBridgeImpl;
import com.bytedance.channel.MessageChannel;
import com.bytedance.channel.Messenger;
import com.bytedance.transbridge.core.AbsBridgetMethodCallHandler;
import com.bytedance.transbridge.core.IBridgeHost;
import com.bytedance.transbridge.core.IBridgeMethod;
import com.bytedance.transbridgefluimpl.Bridges;
import com.bytedance.transbridgefluimpl.hooks.IBridgeHook;
import com.bytedance.transbridgefluimpl.host.BridgeHost;
import com.google.gson.JsonElement;

public class FlutterBridgeImpl extends BaseBridgeImpl {

    public FlutterBridgeImpl(@NonNull Messenger messenger) {
        super(messenger);
    }

    private MessageChannel bindChannel(View view) {
        MessageChannel channel = createMethodChannel(view);
        // createMethodChannel comes from BaseBridgeImpl; the handler receives the same view, which
        // HybridCall later uses to choose the context type.
        channel.setMethodCallHandler(new AbsBridgetMethodCallHandler.DefaultMethodCallHandler(view, new HybridCall()));
        return channel;
    }

    public void addHook(String name, IBridgeHook hook) {
        Bridges.getInstance().registerHooks(name, hook);
    }

    public void addMethod(String funcName, IBridgeMethod method) {
        Bridges.getInstance().register(funcName, method);
    }

    public void delegate(Activity activity, View view) {
        MessageChannel channel = bindChannel(view);
        BridgeHost host = new FlutterBridgeHost(activity, view, channel);
        BridgeHost.add(host);
    }

    public void delegateGlobal() {
        // With a null view here, HybridCall answers with a global context that has no view.
        MessageChannel channel = bindChannel(null);
        BridgeHost host = new FlutterBridgeHost(null, null, channel);
        BridgeHost.add(host);
    }

    public void removeHook(String name) {
        Bridges.getInstance().unregisterHooks(name);
    }

    public void removeMethod(String funcName) {
        Bridges.getInstance().unregister(funcName);
    }

    public void sendEvent(View host, String name, JsonElement model) {
        BridgeHost.get(host).sendEvent(name, model);
    }

    public <T> void sendEvent(View host, String name, Object model, IBridgeHost.EventCodec<T> translator) {
        BridgeHost.get(host).sendEvent(name, model, translator);
    }

    public void unbind(View host) {
        // Dispose first so the channel handler is cleared, then call removeModule for the view
        // with IBridgeHost; a view with no host skips disposal but still reaches removeModule.
        IBridgeHost bridgeHost = BridgeHost.get(host);
        if (bridgeHost != null) {
            bridgeHost.dispose();
        }
        Bridges.getInstance().removeModule(host, IBridgeHost.class);
    }
}
