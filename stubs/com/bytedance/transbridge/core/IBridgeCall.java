// Stand-in for the transbridge core SDK (outside code): hands one call from a channel (name, JSON parameters,
// host view) to the bridge, with the decoder that answers it.
package com.bytedance.transbridge.core;

import android.view.View;

import com.bytedance.channel.MessageChannel;
import com.google.gson.JsonObject;

public interface IBridgeCall {
    void call(String funcName, JsonObject json, View view, MessageChannel.MessageDecoder result);

    abstract class BridgeCallStub implements IBridgeCall {
    }
}
