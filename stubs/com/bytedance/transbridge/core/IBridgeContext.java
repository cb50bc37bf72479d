// Stand-in for the transbridge core SDK (outside code): where a bridge call came from (its host view) and
// where its result goes.
package com.bytedance.transbridge.core;

import android.view.View;

import com.google.gson.JsonElement;

public interface IBridgeContext {
    void callback(IBridgeResult result);

    View getView();

    void sendEvent(String name, JsonElement params);

    int getType();
}
