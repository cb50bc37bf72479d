// Stand-in for the transbridge core SDK (outside code): a page (activity and view) that takes bridge events.
package com.bytedance.transbridge.core;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonElement;

public interface IBridgeHost {
    void sendEvent(String name, JsonElement params);

    <T> void sendEvent(String name, Object model, EventCodec<T> translator);

    Activity getHostActivity();

    View getHostView();

    void dispose();

    interface EventCodec<T> {
        T codec(Object origin);
    }
}
