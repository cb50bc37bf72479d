// Stand-in for the transbridge channel SDK (outside code): what carries a bridge's channels to one page.
package com.bytedance.channel;

import android.view.View;

public interface Messenger {
    MethodChannelMk createMethodChannel(String name, View view);
}
