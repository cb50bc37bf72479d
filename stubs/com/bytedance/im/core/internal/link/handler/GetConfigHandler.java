// Stand-in for the IM SDK (outside code): would fetch the client's settings from the server.
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.ImApi;

public class GetConfigHandler {
    private final IRequestListener<Void> listener;

    public GetConfigHandler(IRequestListener<Void> listener) {
        this.listener = listener;
    }

    /** No settings are kept on the server: the listener hears at once that there are none to apply. */
    public void get() {
        ImApi.runOnMain(() -> {
            if (listener != null) {
                listener.onSuccess(null);
            }
        });
    }
}
