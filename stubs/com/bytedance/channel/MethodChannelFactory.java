// Stand-in for the transbridge channel SDK (outside code): makes the method channel of a bridge for a host view
// (the Flutter side's channel, through an adapter).
package com.bytedance.channel;

import android.view.View;

public interface MethodChannelFactory extends Messenger {
    @Override
    MethodChannelMk createMethodChannel(String name, View view);
}
