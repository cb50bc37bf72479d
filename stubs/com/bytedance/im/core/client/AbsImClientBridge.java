// Stand-in for the IM SDK (outside code): base of the app's bridge.
package com.bytedance.im.core.client;

public abstract class AbsImClientBridge implements IClientBridge {
    @Override
    public boolean forbidGetConfig() {
        return true;
    }
}
