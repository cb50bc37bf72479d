/*
 * Carries one Flutter bridge call's reply path. A context is built for each incoming call with the
 * calling view and the channel's reply object. The bridge reports its outcome through callback,
 * which turns the result code into an error, a not-implemented or a success reply. Events go out
 * through BridgeHost, keyed by the same view.
 */
package com.bytedance.transbridgefluimpl.spec.flutter;

import android.view.View;

import com.bytedance.channel.MessageChannel;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.host.BridgeHost;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.google.gson.JsonElement;

import java.lang.ref.WeakReference;

public class FlutterBridgeContext implements IBridgeContext {
    private static final int TYPE_FLUTTER = 3;

    /**
     * Held weakly so a pending call does not keep the view alive; getView returns null once the
     * view is collected.
     */
    private WeakReference<View> mView;
    private MessageChannel.MessageDecoder mResult;

    public FlutterBridgeContext(View view, MessageChannel.MessageDecoder result) {
        this.mView = new WeakReference<>(view);
        this.mResult = result;
    }

    @Override
    public void callback(IBridgeResult result) {
        // Codes other than error, not-found and success match no case and send no reply at all.
        switch (result.code()) {
            case BridgeResult.CODE_ERROR:
                mResult.error(String.valueOf(result.code()), result.message(), null);
                break;
            case BridgeResult.CODE_NOT_FOUND:
                mResult.notImplemented();
                break;
            case BridgeResult.CODE_SUCCESS:
                // JSON-typed results are sent as their JSON form; any other result type is sent as
                // a map.
                if (result.type().contains(IBridgeResult.ResultType.JSON)) {
                    mResult.success(result.toJson());
                } else {
                    mResult.success(result.toMap());
                }
                break;
        }
    }

    @Override
    public View getView() {
        return mView.get();
    }

    @Override
    public void sendEvent(String name, JsonElement params) {
        BridgeHost.sendEvent(getView(), name, params);
    }

    @Override
    public int getType() {
        return TYPE_FLUTTER;
    }
}
