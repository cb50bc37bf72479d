// Stand-in for the transbridge SDK (outside code): the base of a bridge bound to one messenger;
// it opens the bridge's channel for a host view.
package com.bytedance.bridge;

import android.view.View;

import com.bytedance.channel.MessageChannel;
import com.bytedance.channel.Messenger;

public class BaseBridgeImpl {
    public static final String CHANNEL_NAME = "bridge";

    protected final Messenger messenger;

    public BaseBridgeImpl(Messenger messenger) {
        this.messenger = messenger;
    }

    protected MessageChannel createMethodChannel(View view) {
        return new MessageChannel(messenger.createMethodChannel(CHANNEL_NAME, view));
    }
}
