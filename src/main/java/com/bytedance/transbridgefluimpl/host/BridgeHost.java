/*
 * A base host that holds its activity and view through weak references, plus static helpers that
 * register hosts with the Bridges singleton and route JSON events to them. add keys a host by its
 * host view, while addGlobal registers it with no view. get looks a host up by view; when none is
 * found it reports the miss to the configured exception handler and returns null. sendEvent and
 * broadcast pass events with the shared JsonElementCodec, which accepts only JsonElement values
 * and throws for anything else.
 */
package com.bytedance.transbridgefluimpl.host;

import android.app.Activity;
import android.view.View;

import com.bytedance.transbridge.core.IBridgeHost;
import com.bytedance.transbridgefluimpl.Bridges;
import com.bytedance.transbridgefluimpl.exception.IExceptionHandler;
import com.google.gson.JsonElement;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * a common implements with JsonEvent use gson .
 */
public abstract class BridgeHost implements IBridgeHost {

    /**
     * One stateless codec instance, shared by every host and by the static helpers.
     */
    protected static JsonElementCodec codec = new JsonElementCodec();

    /**
     * Weak references let the activity and view be collected while the host stays registered; the
     * getters return null after that.
     */
    private WeakReference<Activity> mActivity;
    private WeakReference<View> mView;

    public BridgeHost(Activity activity, View view) {
        mActivity = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    /**
     * The host is keyed by its own view, so a later get or sendEvent must pass that same view to
     * find it.
     */
    public static void add(IBridgeHost host) {
        if (host != null) Bridges.getInstance().addModule(host.getHostView(), IBridgeHost.class, host, false);
    }

    public static void addGlobal(IBridgeHost host){
        if(host == null) return;
        Bridges.getInstance().addGlobalModule(IBridgeHost.class,host,false);
    }

    /**
     * Sends to each host returned by getModules. It returns early on a null or empty list and
     * skips null entries.
     */
    public static void broadcast(String eventName, JsonElement data) {
        List<IBridgeHost> hosts = Bridges.getInstance().getModules(IBridgeHost.class, IBridgeHost.class);
        if (hosts == null || hosts.size() < 1) return;
        for (IBridgeHost host : hosts) {
            if (host != null)
                host.sendEvent(eventName, data, codec);
        }
    }

    /**
     * A missing host does not throw: an IllegalAccessException goes to the handler, if one is set,
     * and null is returned.
     */
    public static IBridgeHost get(View view) {
        final IBridgeHost host = Bridges.getInstance().getModule(view, IBridgeHost.class, IBridgeHost.class);
        if (host == null) {
            IExceptionHandler exceptionHandler = Bridges.getInstance().getExceptionHandler();
            if (exceptionHandler != null) {
                exceptionHandler.handleException(new IllegalAccessException("host view has not been delegated"));
            }
        }
        return host;
    }

    public static void sendEvent(View view, String eventName, JsonElement data) {
        final IBridgeHost host = get(view);
        if (host != null) host.sendEvent(eventName, data, codec);
    }

    /**
     * Clears both references but does not remove the host from Bridges, so getHostActivity and
     * getHostView return null afterwards.
     */
    @Override
    public void dispose() {
        mActivity.clear();
        mView.clear();
    }

    @Override
    public Activity getHostActivity() {
        return mActivity.get();
    }

    @Override
    public View getHostView() {
        return mView.get();
    }

    public static Activity getHostActivity(View mView) {
        IBridgeHost host = get(mView);
        if (host != null) return host.getHostActivity();
        return null;
    }

    public static class JsonElementCodec implements EventCodec<JsonElement> {

        @Override
        public JsonElement codec(Object origin) {
            if (origin instanceof JsonElement) {
                return (JsonElement) origin;
            }
            throw new RuntimeException("origin object is not json element " + origin.toString());
        }

    }
}
